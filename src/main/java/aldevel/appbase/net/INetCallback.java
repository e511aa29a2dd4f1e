/*
 * Result, failure and progress callbacks for transfers; only parseNetworkResponse has a default,
 * an empty body.
 */
package aldevel.appbase.net;

import okhttp3.Response;

/**
 * 上传/下载回调，均在主线程调用
 */
public interface INetCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);

    void inProgress(float progress, long total);

    /**
     * 下载时在OkHttp线程处理响应体，默认不处理
     */
    default void parseNetworkResponse(Response response) throws Exception {
    }
}
