/*
 * Builds and sends HTTP requests through OkHttp from chained setter calls, then hands results back
 * as plain return values, RxJava observables or callbacks posted to the UI handler. Setters fill
 * sorted maps of header, query, path, form and delete parameters plus a file list, a JSON body and
 * a response class. Each send method first calls initParam, which lets mNet adjust the maps and
 * produce the final URL, and then builds a GET, POST, PUT, DELETE or multipart request. The
 * synchronous and Rx paths share execute, which parses the body into mResponseClazz or a fallback
 * error object. The file upload and download paths enqueue asynchronously and report through
 * mNetCallback, gated by the weakly held context's liveness.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.Globals;
import aldevel.appbase.guava.Joiner;
import aldevel.appbase.guava.Preconditions;
import aldevel.appbase.util.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressWarnings({"unchecked", "WeakerAccess"})
class AbstractNetBuilder implements Globals {

    private final String TAG = "AbstractNetBuilder";
    private final static MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json");
    private final static MediaType CONTENT_TYPE_FILE = MediaType.parse("multipart/form-data");

    private INet mNet;
    private boolean mNeedToken;

    // TreeMaps keep keys sorted, so query strings, headers and form fields are emitted in key
    // order regardless of the order they were added.
    private final Map<String, String> mHeaderParams = new TreeMap<>();
    private final Map<String, String> mGetParams = new TreeMap<>();
    private final Map<String, String> mDeleteParams = new TreeMap<>();
    private final Map<String, String> mPathParams = new TreeMap<>();
    private final Map<String, String> mPostParams = new TreeMap<>();
    private final List<String> mFileList = new ArrayList<>();
    private String mJson;
    private String mRaw;
    // Minimum milliseconds a request in execute should appear to take; 0 disables the delay.
    private int mMinInterval = 0;

    private String mUrl;
    private Class mResponseClazz;
    private String mFileKey;
    private Class mCallbackClass;
    private IResponse mResponse;
    private IListResponse mListResponse;
    private String mDownloadUrl;
    private INetCallback mNetCallback;
    // Held weakly so a pending request does not keep the screen alive; callbacks are dropped once
    // it is collected or reports not alive.
    private WeakReference<IContext> mContext;
    private OkHttpClient mHttpClient;

    AbstractNetBuilder(INet net, OkHttpClient okHttpClient) {
        mNet = net;
        mHttpClient = okHttpClient;
        mNeedToken = false;
    }

    // Applies the same millisecond value to read, write and connect timeouts on a client derived
    // from the shared one, so other builders keep their original client settings.
    AbstractNetBuilder timeout(int time) {
        mHttpClient = mHttpClient.newBuilder()
                .readTimeout(time, TimeUnit.MILLISECONDS)
                .writeTimeout(time, TimeUnit.MILLISECONDS)
                .connectTimeout(time, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    AbstractNetBuilder minInterval(int time) {
        mMinInterval = time;
        return this;
    }

    AbstractNetBuilder token(boolean need) {
        mNeedToken = need;
        return this;
    }

    AbstractNetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    AbstractNetBuilder responseType(Class clazz) {
        mResponseClazz = clazz;
        return this;
    }

    AbstractNetBuilder responseRaw(String raw) {
        mRaw = raw;
        return this;
    }

    AbstractNetBuilder callbackClazz(Class clazz) {
        mCallbackClass = clazz;
        return this;
    }

    AbstractNetBuilder fileKey(String key) {
        mFileKey = key;
        return this;
    }

    // Stores the text as a String; passing null clears any earlier JSON so rxPostJson will reject
    // the call.
    AbstractNetBuilder json(CharSequence json) {
        if (json != null) {
            mJson = json.toString();
        } else {
            mJson = null;
        }
        return this;
    }

    AbstractNetBuilder downloadUrl(CharSequence url) {
        if (url != null) {
            mDownloadUrl = url.toString();
        } else {
            mDownloadUrl = null;
        }
        return this;
    }

    AbstractNetBuilder netCallback(INetCallback callback) {
        mNetCallback = callback;
        return this;
    }

    AbstractNetBuilder response(IResponse response) {
        mResponse = response;
        return this;
    }

    AbstractNetBuilder listResponse(IListResponse listResponse) {
        mListResponse = listResponse;
        return this;
    }

    AbstractNetBuilder context(IContext context) {
        if (context != null) {
            mContext = new WeakReference<>(context);
        } else {
            mContext = null;
        }
        return this;
    }

    // An empty key fails the precondition check, a null value or one whose toString is empty is
    // silently skipped, and a repeated key replaces the earlier value; the three sibling add
    // methods follow the same rules.
    AbstractNetBuilder addGetParam(String key, Object value) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String params = value.toString();
            if (!TextUtils.isEmpty(params)) {
                mGetParams.put(key, params);
            }
        }
        return this;
    }

    // The key is a literal substring to find in the URL, for example key "{id}" with value 42
    // turns ".../user/{id}" into ".../user/42" in initParam.
    AbstractNetBuilder addPathParam(String key, Object value) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String params = value.toString();
            if (!TextUtils.isEmpty(params)) {
                mPathParams.put(key, params);
            }
        }
        return this;
    }

    AbstractNetBuilder addPostParam(String key, Object value) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String params = value.toString();
            if (!TextUtils.isEmpty(params)) {
                mPostParams.put(key, params);
            }
        }
        return this;
    }

    AbstractNetBuilder addDeleteParam(String key, Object value) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String params = value.toString();
            if (!TextUtils.isEmpty(params)) {
                mDeleteParams.put(key, params);
            }
        }
        return this;
    }

    AbstractNetBuilder addFileParam(CharSequence cs) {
        if (!TextUtils.isEmpty(cs)) {
            mFileList.add(cs.toString());
        }
        return this;
    }

    // Items that are not CharSequence, or are empty, are skipped without error; a null list adds
    // nothing.
    AbstractNetBuilder addFileListParam(List files) {
        if (files != null) {
            for (Object item : files) {
                if (item instanceof CharSequence) {
                    CharSequence cs = (CharSequence) item;
                    if (!TextUtils.isEmpty(cs)) {
                        mFileList.add(cs.toString());
                    }
                }
            }
        }
        return this;
    }

    //Get 同步阻断请求
    <R> R getSync() {
        // Runs on the calling thread and blocks until the response is read; network or parse
        // failures come back as the fallback value from execute instead of an exception.
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder, "Get");
        Request request = builder.url(fullUrl).get().build();
        return execute(mHttpClient.newCall(request), null);
    }

    // POST 同步阻断请求
    <R> R postSync() {
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder, "Post");
        RequestBody requestBody = buildPostRequestBody();
        Request request = builder.url(fullUrl).post(requestBody).build();
        return execute(mHttpClient.newCall(request), null);
    }

    <R> Observable<R> rxGet() {
        // Cold observable: every subscription rebuilds the request and calls initParam again on
        // the same maps, and the work runs on the IO scheduler.
        return Observable.<R>create(e -> {
            Request.Builder builder = new Request.Builder();
            String fullUrl = initParam(builder, "Get");
            Request request = builder.url(fullUrl).get().build();
            execute(mHttpClient.newCall(request), e);
        }).subscribeOn(Schedulers.io());
    }

    <R> Observable<R> rxPost() {
        return Observable.<R>create(e -> {
            Request.Builder builder = new Request.Builder();
            String url = initParam(builder, "Post");
            Request.Builder reqBuilder = builder.url(url).post(buildPostRequestBody());
            // When a raw string is set, the method is switched to PUT with that string as a JSON
            // body, replacing the form body set on the line above.
            if (mRaw != null) {
                RequestBody body = RequestBody.create(CONTENT_TYPE_JSON, mRaw);
                reqBuilder = reqBuilder.put(body);
            }
            execute(mHttpClient.newCall(reqBuilder.build()), e);
        }).subscribeOn(Schedulers.io());
    }

    <R> Call postFile() {
        // With no files, the failure is posted to the callback and null is returned, so callers
        // must handle a null Call.
        if (mFileList.size() == 0) {
            sendFailCallback(new IOException("\"no file select\""));
            return null;
        }
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder, "PostFile");
        // Wraps the multipart body so each write reports bytes sent and total size to
        // sendProgress, which forwards them to the UI thread.
        CountingRequestBody countBody = new CountingRequestBody(buildPostFileRequestBody(),
                (num, sum) -> this.sendProgress(num, sum));
        Request request = builder.url(fullUrl).post(countBody).build();
        Call call = mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        LogUtil.d(TAG, "post result =" + result);
                        Object object = result;
                        // A null or String response class leaves the raw body text as the result;
                        // any other class is parsed with GSON.
                        if (mResponseClazz != String.class && mResponseClazz != null) {
                            object = GSON.fromJson(result, mResponseClazz);
                        }
                        sendSuccessCallback(object);
                    } catch (Exception e) {
                        sendFailCallback(e);
                    }
                } else {
                    // Uses -1 as the code when no response object exists, and closes a non-null
                    // response so its connection is released.
                    int code = response != null ? response.code() : -1;
                    if (response != null) {
                        response.close();
                    }
                    sendFailCallback(new IOException("request failed , response's code is : " + code));
                }
            }
        });
        return call;
    }

    <R> Observable<R> rxPostJson() {
        LogUtil.d(TAG, "postJsonResponse json =" + mJson);
        // The check runs when the observable is created, not on subscription, so an empty JSON
        // string throws straight to the caller.
        if (TextUtils.isEmpty(mJson)) {
            throw new RuntimeException("json is null");
        }
        return Observable.<R>create(e -> {
            Request.Builder builder = new Request.Builder();
            String url = initParam(builder, "PostJson");
            RequestBody body = RequestBody.create(CONTENT_TYPE_JSON, mJson);
            Request request = builder.url(url).post(body).build();
            execute(mHttpClient.newCall(request), e);
        }).subscribeOn(Schedulers.io());
    }

    <R> Observable<R> rxPutJson() {
        LogUtil.d(TAG, "putJsonResponse json =" + mJson);
        return Observable.<R>create(e -> {
            Request.Builder builder = new Request.Builder();
            String url = initParam(builder, "PutJson");
            Request request;
            if (!TextUtils.isEmpty(mJson)) {
                RequestBody body = RequestBody.create(CONTENT_TYPE_JSON, mJson);
                request = builder.url(url).put(body).build();
            } else {
                // PUT needs a body in OkHttp, so an empty byte body is sent when no JSON is set.
                request = builder.url(url).put(RequestBody.create(null, new byte[0])).build();
            }
            execute(mHttpClient.newCall(request), e);
        }).subscribeOn(Schedulers.io());
    }

    <R> Observable<R> rxDelete() {
        return Observable.<R>create(e -> {
            Request.Builder builder = new Request.Builder();
            // Delete params go as a form body, signed like post params.
            mPostParams.putAll(mDeleteParams);
            String url = initParam(builder, "Delete");
            Request request = builder.url(url).delete(buildPostRequestBody()).build();
            execute(mHttpClient.newCall(request), e);
        }).subscribeOn(Schedulers.io());
    }

    Void downloadFile() {
        // Falls back to the main URL when no download URL is given; this path skips initParam, so
        // no query, path or header parameters are applied.
        String url = !TextUtils.isEmpty(mDownloadUrl) ? mDownloadUrl : mUrl;
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("download url is null");
        }
        // Identity encoding asks the server not to compress, so the bytes read match the file
        // content and its declared length.
        Request request = new Request.Builder().addHeader("Accept-Encoding", "identity").url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    try {
                        // The callback itself reads and stores the body; success is posted only
                        // when a callback exists, and the body is closed in finally either way.
                        INetCallback callback = getNetCallback();
                        if (callback != null) {
                            callback.parseNetworkResponse(response);
                            sendSuccessCallback(null);
                        }
                    } catch (Exception e) {
                        sendFailCallback(e);
                    } finally {
                        if (response != null) {
                            try {
                                response.body().close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    int code = response != null ? response.code() : -1;
                    if (response != null) {
                        response.close();
                    }
                    sendFailCallback(new IOException("request failed , response's code is : " + code));
                }
            }
        });
        return null;
    }

    // The default variants subscribe immediately and route the parsed result to mResponse or
    // mListResponse; the returned Disposable cancels delivery.
    Disposable rxDefaultGet() {
        return rxDefaultExecute(rxGet());
    }

    Disposable rxDefaultPost() {
        return rxDefaultExecute(rxPost());
    }

    Call defaultPostFile() {
        return postFile();
    }

    Disposable rxDefaultPostJson() {
        return rxDefaultExecute(rxPostJson());
    }

    Disposable rxDefaultPutJson() {
        return rxDefaultExecute(rxPutJson());
    }

    Disposable rxDefaultDelete() {
        return rxDefaultExecute(rxDelete());
    }

    private String initParam(Request.Builder builder, String mode) {
        // Called first so mNet can add or change headers and parameters before the URL is
        // assembled; mode tells it which request kind is being built.
        mNet.onCreateParams(mUrl, mHeaderParams, mGetParams, mPostParams, mJson, mode);
        String fullUrl = mNet.onCreateUrl(mUrl);
        if (mGetParams.size() > 0) {
            // Joined in sorted key order without escaping here, for example {b=2, a=1} gives
            // "?a=1&b=2".
            String params = Joiner.on("&").withKeyValueSeparator("=").useForNull("").join(mGetParams);
            fullUrl = fullUrl + "?" + params;
        }
        if (mPathParams.size() > 0) {
            // Replacement runs over the whole URL including the query string just appended, and
            // only when the macro occurs.
            for (Map.Entry<String, String> entry : mPathParams.entrySet()) {
                String macro = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(macro) && !TextUtils.isEmpty(value) && fullUrl.contains(macro)) {
                    fullUrl = fullUrl.replace(macro, value);
                }
            }
        }
        // The finished URL, after query and path substitution, is passed through mNet once more
        // before use.
        fullUrl = mNet.getEncodeUrl(fullUrl);
        LogUtil.d(TAG, "full url =" + fullUrl);
        // Only keys and values that are both non-empty become headers, and the Content-Type
        // override below is set only when at least one header entry exists.
        if (mHeaderParams.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.header(key, value);
                }
            }
            // TODO: 注意！！这里将Header的Content-Type修改为了application/x-www-form-urlencoded
            // TODO: 如果服务器需要修改则注意修改为application/json
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            LogUtil.d(TAG, "heads =" + GSON.toJson(mHeaderParams));
        }
        return fullUrl;
    }

    private <R> R execute(Call call, ObservableEmitter<R> e) {
        // Start time is taken only when a minimum interval is set; 0 tells waitFor to skip the
        // delay.
        long startTime = mMinInterval > 0 ? System.currentTimeMillis() : 0;
        try {
            Response response = call.execute();
            // Delay comes before parsing, for example with a 500 ms minimum and a 120 ms response,
            // the thread sleeps 380 ms.
            waitFor(startTime);
            Object object = response.body().string();
            LogUtil.d(TAG, "rxGet result =" + object);
            if (mResponseClazz != String.class && mResponseClazz != null) {
                object = GSON.fromJson(((String) object), mResponseClazz);
                // GSON returns null for an empty body, which is replaced by an error object
                // carrying OTHER_CODE.
                if (object == null) {
                    object = createInvalidResponse(IResponseData.OTHER_CODE, "数据异常");
                }
            } else {
                if (TextUtils.isEmpty(((String) object))) {
                    // For string results an empty body becomes a fixed JSON error text with code
                    // -1, so subscribers always receive parsable data.
                    object = "{\"msg\":\"数据异常\",\"code\":-1}";
                }
            }
            // The emitter is null for the synchronous calls; on the Rx path the value is both
            // emitted and returned.
            if (e != null) {
                e.onNext((R) object);
                e.onComplete();
            }
            return (R) object;
        } catch (IOException exception) {
            waitFor(startTime);
            LogUtil.e(TAG, "rxGet result  exception =" + exception.getMessage());
            Object obj = "{\"msg\":\"网络异常\",\"code\":-1}";
            if (mResponseClazz != String.class && mResponseClazz != null) {
                obj = createInvalidResponse(IResponseData.OTHER_CODE, "网络异常");
            }
            if (e != null) {
                e.onNext((R) obj);
                e.onComplete();
            }
            return (R) obj;
        } catch (Exception exception) {
            waitFor(startTime);
            LogUtil.e(TAG, "rxGet result  exception =" + exception.getMessage());
            Object obj = "{\"msg\":\"数据异常\",\"code\":-1}";
            if (mResponseClazz != String.class && mResponseClazz != null) {
                obj = createInvalidResponse(IResponseData.OTHER_CODE, "数据异常");
            }
            if (e != null) {
                e.onNext((R) obj);
                e.onComplete();
            }
            return (R) obj;
        }
    }

    // Expects string items, which holds when the response class is null or String; the
    // subscription has no error handler, relying on execute to turn failures into items.
    private Disposable rxDefaultExecute(Observable<String> observable) {
        return observable.subscribe(data -> {
            // A single-item listener takes precedence, so a list listener is used only when no
            // single-item listener is set.
            if (getResponse() != null) {
                ResponseData result = ResponseData.fromJson(data, mCallbackClass);
                UI_HANDLER.post(() -> {
                    // Listeners are read again inside the posted task and delivery is skipped if
                    // the context is no longer alive when it runs.
                    IResponse res = getResponse();
                    if (res != null && isAlive()) {
                        res.onResponse(result);
                    }
                });
            } else if (getListResponse() != null) {
                ResponseList resultList = ResponseList.fromJson(data, mCallbackClass);
                UI_HANDLER.post(() -> {
                    IListResponse res = getListResponse();
                    if (res != null && isAlive()) {
                        res.onResponse(resultList);
                    }
                });
            }
        });
    }

    private void waitFor(long time) {
        if (mMinInterval > 0) {
            long sub = System.currentTimeMillis() - time;
            // Sleeps only for the remaining part of the interval; a negative elapsed time from a
            // clock change or a zero start time skips the wait.
            if (sub < mMinInterval && sub >= 0 && time > 0) {
                try {
                    Thread.sleep(mMinInterval - sub);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Each callback helper checks for a callback before posting and again on the UI thread, then
    // drops the call if the context is gone.
    private void sendFailCallback(Exception e) {
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback cb = getNetCallback();
                if (cb != null && isAlive()) {
                    cb.onFail(e);
                }
            });
        }
    }

    private <R> void sendSuccessCallback(R result) {
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback cb = getNetCallback();
                if (cb != null && isAlive()) {
                    cb.onSuccess(result);
                }
            });
        }
    }

    private void sendProgress(long num, long sum) {
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback cb = getNetCallback();
                if (cb != null && isAlive()) {
                    // Reports progress as a fraction, for example 512 of 2048 bytes gives 0.25,
                    // together with the total size.
                    cb.inProgress(num * 1.0f / sum, sum);
                }
            });
        }
    }

    private INetCallback getNetCallback() {
        return mNetCallback;
    }

    private IResponse getResponse() {
        return mResponse;
    }

    private IListResponse getListResponse() {
        return mListResponse;
    }

    // With no context set, callbacks are always delivered; with one set, its referent must still
    // exist and report alive.
    private boolean isAlive() {
        if (mContext != null) {
            IContext context = mContext.get();
            return context != null && context.isAlive();
        }
        return true;
    }

    // Empty keys or values are left out, and an empty map still yields a valid empty form body.
    private RequestBody buildPostRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (mPostParams.size() > 0) {
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.add(key, value);
                }
            }
            LogUtil.d(TAG, "Post Params =" + new JSONObject(mPostParams));
        }
        return builder.build();
    }

    private RequestBody buildPostFileRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mPostParams.size() > 0) {
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addFormDataPart(key, value);
                }
            }
        }
        // Every file is added under the same field name from mFileKey, with the file's last path
        // segment as its file name.
        for (String path : mFileList) {
            File file = new File(path);
            LogUtil.d(TAG, " img file path  = " + path + "，file size = " + file.length());
            builder.addPart(Headers.of("Content-Disposition",
                    "form-data; name=\"" + mFileKey + "\"; filename=\"" + file.getName() + "\""),
                    RequestBody.create(CONTENT_TYPE_FILE, file));
        }
        return builder.build();
    }

    // The response class must have a no-argument constructor and implement IResponseData;
    // otherwise the failure is rethrown as an Error, which escapes the exception handlers in
    // execute.
    private Object createInvalidResponse(String errcode, String msg) {
        try {
            Object object = mResponseClazz.newInstance();
            ((IResponseData) object).setMsg(msg);
            ((IResponseData) object).setErrorCode(errcode);
            return object;
        } catch (Exception e) {
            LogUtil.e(TAG, "createInvalidResponse  Exception  =  " + e.getMessage());
            throw new Error(e);
        }
    }

}
