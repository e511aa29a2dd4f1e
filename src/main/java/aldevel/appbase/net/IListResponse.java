/*
 * Single-method callback receiving a ResponseList; usable as a lambda.
 */
package aldevel.appbase.net;

@FunctionalInterface
public interface IListResponse<T> {
    void onResponse(ResponseList<T> data);
}
