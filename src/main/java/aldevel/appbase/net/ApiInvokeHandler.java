/*
 * Turns each call on a proxied API interface into an HTTP request built by AbstractNetBuilder.
 * Every invocation gets a fresh builder that shares this handler's single OkHttpClient. Parameter
 * annotations fill the builder first. Method annotations then set the timeout, minimum interval,
 * response type, data class, token and file key. The first verb annotation found, in a fixed
 * order, picks the request method and supplies the value passed to builder.url. For most verbs, a
 * method without @ResponseType gets the builder's "Default" variant.
 */
package aldevel.appbase.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.net.annotation.CbParam;
import aldevel.appbase.net.annotation.Clazz;
import aldevel.appbase.net.annotation.Delete;
import aldevel.appbase.net.annotation.DeleteParam;
import aldevel.appbase.net.annotation.Download;
import aldevel.appbase.net.annotation.DownloadParam;
import aldevel.appbase.net.annotation.FileKey;
import aldevel.appbase.net.annotation.FileParam;
import aldevel.appbase.net.annotation.Get;
import aldevel.appbase.net.annotation.GetParam;
import aldevel.appbase.net.annotation.GetSync;
import aldevel.appbase.net.annotation.JsonParam;
import aldevel.appbase.net.annotation.MinInterval;
import aldevel.appbase.net.annotation.PathParam;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.PostFile;
import aldevel.appbase.net.annotation.PostJson;
import aldevel.appbase.net.annotation.PostParam;
import aldevel.appbase.net.annotation.PostSync;
import aldevel.appbase.net.annotation.PutJson;
import aldevel.appbase.net.annotation.Raw;
import aldevel.appbase.net.annotation.ResponseType;
import aldevel.appbase.net.annotation.TimeOut;
import aldevel.appbase.net.annotation.Token;

import okhttp3.OkHttpClient;

/**
 *API动态代理的实现
 */
public class ApiInvokeHandler implements InvocationHandler {

    private static final String TAG = "ApiInvokeHandler";
    /**
     * 30000 ms, so 30 seconds, applied to the read, write and connect timeouts of the shared
     * client.
     */
    private static final int DEFAULT_TIMEOUT = 30000;

    /**
     * Built once per handler and handed to every builder, so all proxied calls reuse one client; a
     * per-method value goes through builder.timeout instead.
     */
    private OkHttpClient mHttpClient;
    private final INet mNet;

    public ApiInvokeHandler(INet net) {
        mNet = net;
        mHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // A new builder per call keeps parameters and callbacks from one invocation out of the
        // next; parameters are parsed before the method-level settings and the verb call.
        AbstractNetBuilder builder = new AbstractNetBuilder(mNet, mHttpClient);
        //解析方法签名
        parseParams(builder, method, args);

        //超时时间的设置
        TimeOut timeOut = method.getAnnotation(TimeOut.class);
        if (timeOut != null) {
            builder.timeout(timeOut.value());
        }

        //请求间隔最小值的设置
        MinInterval minInterval = method.getAnnotation(MinInterval.class);
        if (minInterval != null) {
            builder.minInterval(minInterval.value());
        }

        //请求返回的类型，ResponseData还是ResponseList
        ResponseType rspType = method.getAnnotation(ResponseType.class);
        // rspType is read again below: when it is null, each verb except download and the sync
        // calls takes its "Default" builder method.
        if (rspType != null) {
            builder.responseType(rspType.value());
        }

        //RspData中或者RspList中data的clazz
        Clazz clazz = method.getAnnotation(Clazz.class);
        if (clazz != null) {
            builder.callbackClazz(clazz.value());
        }

        //设置使用的Token
        Token token = method.getAnnotation(Token.class);
        if (token != null) {
            builder.token(token.value());
        }

        //文件上传的字段
        FileKey fileKey = method.getAnnotation(FileKey.class);
        if (fileKey != null) {
            builder.fileKey(fileKey.value());
        }

        //文件下载
        Download download = method.getAnnotation(Download.class);
        // Download is checked before every other verb, so a method carrying both @Download and,
        // say, @Get issues only the download; @ResponseType does not change this path.
        if(download != null){
            return builder.url(download.value()).downloadFile();
        }

        //文件上传
        PostFile postFile = method.getAnnotation(PostFile.class);
        if (postFile != null) {
            // Without @ResponseType the upload goes through defaultPostFile, otherwise through
            // postFile with the type set above.
            if (rspType == null) {
                //文件上传
                return builder.url(postFile.value()).defaultPostFile();
            } else {
                return builder.url(postFile.value()).postFile();
            }
        }

        //POST_JSON
        PostJson postJson = method.getAnnotation(PostJson.class);
        if (postJson != null) {
            if (rspType == null) {
                return builder.url(postJson.value()).rxDefaultPostJson();
            } else {
                return builder.url(postJson.value()).rxPostJson();
            }
        }

        //PUT_JSON
        PutJson putJson = method.getAnnotation(PutJson.class);
        if (putJson != null) {
            if (rspType == null) {
                return builder.url(putJson.value()).rxDefaultPutJson();
            } else {
                return builder.url(putJson.value()).rxPutJson();
            }
        }

        //GET
        Get get = method.getAnnotation(Get.class);
        if (get != null) {
            if (rspType == null) {
                return builder.url(get.value()).rxDefaultGet();
            } else {
                return builder.url(get.value()).rxGet();
            }
        }

        //GET 同步形式 should not use in Main Thread
        GetSync getSync = method.getAnnotation(GetSync.class);
        // Unlike the rx variants, the sync call's result is returned directly to the caller of the
        // interface method.
        if(getSync != null){
            return builder.url(getSync.value()).getSync();
        }

        //POST
        Post post = method.getAnnotation(Post.class);
        if (post != null) {
            if (rspType == null) {
                return builder.url(post.value()).rxDefaultPost();
            } else {
                return builder.url(post.value()).rxPost();
            }
        }

        //DELETE
        Delete delete = method.getAnnotation(Delete.class);
        if (delete != null) {
            if (rspType == null) {
                return builder.url(delete.value()).rxDefaultDelete();
            } else {
                return builder.url(delete.value()).rxDelete();
            }
        }

        //POST 同步形式 should not use in Main Thread
        PostSync postSync = method.getAnnotation(PostSync.class);
        if(postSync != null){
            return builder.url(postSync.value()).postSync();
        }

        // Reached when the method has none of the verb annotations checked above, for example one
        // marked only @Put or @NewGet; the proxy call then yields null.
        return null;
    }

    /**
     * Routes each argument into the builder according to its parameter annotation; every declared
     * parameter must carry at least one annotation, since index 0 is read without a length check.
     */
    private void parseParams(AbstractNetBuilder builder, Method method, Object[] args) {
        // A proxied method with no parameters is invoked with a null args array, so nothing is
        // parsed.
        if (args == null) return;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            // Only the first annotation of each parameter is considered; any further annotations
            // on the same parameter are ignored.
            Annotation an = paramAnnotations[i][0];

            //GET PARAM
            if (an.annotationType() == GetParam.class) {
                builder.addGetParam(((GetParam) an).value(), args[i]);
            }

            //PATH PARAM
            else if (an.annotationType() == PathParam.class) {
                builder.addPathParam(((PathParam) an).value(), args[i]);
            }

            //POST PARAM
            else if (an.annotationType() == PostParam.class) {
                builder.addPostParam(((PostParam) an).value(), args[i]);
            }

            //DELETE PARAM
            else if(an.annotationType() == DeleteParam.class){
                builder.addDeleteParam(((DeleteParam) an).value(), args[i]);
            }

            //Download Param
            else if(an.annotationType() == DownloadParam.class){
                // The download address is taken only from a CharSequence argument; null or any
                // other type is skipped without error.
                if(args[i] instanceof CharSequence) builder.downloadUrl((CharSequence)args[i]);
            }

            //FILE Param
            else if (an.annotationType() == FileParam.class) {
                // A CharSequence is added as one file and a List as several files; any other
                // value, including null, adds nothing.
                if (args[i] instanceof CharSequence) {
                    builder.addFileParam((CharSequence)args[i]);
                } else if (args[i] instanceof List) {
                    builder.addFileListParam((List) args[i]);
                }

            }

            //Json Param
            else if (an.annotationType() == JsonParam.class) {
                // The JSON body is set only from a CharSequence; other argument types leave the
                // builder's json untouched.
                if (args[i] instanceof CharSequence) builder.json((CharSequence)args[i]);
            }

            //Raw Param
            else if (an.annotationType() == Raw.class) {
                // Converted with toString before being handed to responseRaw.
                if (args[i] instanceof CharSequence) builder.responseRaw(args[i].toString());
            }

            //Callback Param
            else if (an.annotationType() == CbParam.class) {
                // The checks run in this order, so an object implementing several of these
                // interfaces is registered only under the first match, e.g. an INetCallback that
                // is also an IResponse goes to netCallback alone.
                if (args[i] instanceof INetCallback) {
                    builder.netCallback((INetCallback) args[i]);
                }else if(args[i] instanceof IResponse){
                    builder.response((IResponse) args[i]);
                }else if(args[i] instanceof IListResponse){
                    builder.listResponse((IListResponse) args[i]);
                }else if(args[i] instanceof IContext){
                    builder.context((IContext)args[i]);
                }
            }
        }
    }
}
