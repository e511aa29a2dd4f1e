/*
 * Single-method callback receiving a ResponseData; usable as a lambda.
 */
package aldevel.appbase.net;

@FunctionalInterface
public interface IResponse<T> {
    void onResponse(ResponseData<T> data);
}
