/*
 * Wraps the WeChat Open SDK for login, payment, mini-program launch and sharing text, images and
 * web pages. init must run first: it creates and registers two IWXAPI instances, with sApi used
 * for login, pay and mini programs and sShareApi for every share, plus one shared event handler.
 * Each share method builds a WXMediaMessage on a new background thread, with a thumbnail shrunk by
 * bmpToByteArray, and sends it through sShareApi. Responses return through MyWXAPIEventHandler,
 * which notifies the WeChatShareManager listener, posts login codes and share events on
 * Globals.BUS, and then finishes the activity stored by setActivity.
 */
package com.talvelor.xiansong.util.thrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.WXLoginEvent;
import com.talvelor.xiansong.event.WXShareEvent;
import com.talvelor.xiansong.ui.share.ShareListener;
import com.talvelor.xiansong.ui.share.manager.WeChatShareManager;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import aldevel.appbase.Globals;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;

public class WXUtils {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_ID_SHARE = "YOUR_WX_APP_ID";
    /**
     * Held weakly so storing it does not keep the activity alive; finishActivity clears it.
     */
    private static WeakReference<Activity> sActivityWeakReference;//微信登陆回调事件使用的activity

    private static final String SCOPE = "snsapi_userinfo";

    /**
     * The volatile SDK fields are null until init runs; callers that dereference them without a
     * check require init to have run first.
     */
    private static volatile IWXAPI sApi;
    private static volatile IWXAPI sShareApi;
    private static volatile IWXAPIEventHandler sEventHandler;

    /**
     * The same state value is sent with every login request.
     */
    private static final String STATE = "lls_engzo_wechat_login";
    /**
     * Edge length in pixels of the web page thumbnail loaded through Glide.
     */
    private static int THUMB_SIZE = 120;

    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 0;
    /**
     * 支付失败
     */
    public static final int PAY_ERROR = -1;
    /**
     * 取消支付
     */
    public static final int PAY_CANCEL = -2;


    public static void init(Context context) {
        // The true argument asks the SDK to check the app signature; each instance is registered
        // under its own id right after creation.
        sApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        sApi.registerApp(WX_APP_ID);
        sShareApi = WXAPIFactory.createWXAPI(context, WX_APP_ID_SHARE, true);
        sShareApi.registerApp(WX_APP_ID_SHARE);
        sEventHandler = new MyWXAPIEventHandler();
    }


    public static IWXAPI getWXApi() {
        return sShareApi;
    }

    public static IWXAPIEventHandler getEventHandler() {
        return sEventHandler;
    }

    /**
     * 设置微信登陆回调使用的activity
     *
     * @param activity 需要回调的activity
     */
    public static IWXAPI setActivity(Activity activity) {
        // Any activity stored earlier is finished first, so at most one callback activity is held
        // at a time; passing null only clears the reference. Returns sApi, the login and pay
        // instance.
        finishActivity();
        if (activity != null) {
            sActivityWeakReference = new WeakReference<>(activity);
        } else {
            sActivityWeakReference = null;
        }
        return sApi;
    }

    /**
     * 结束登陆回调使用的Activity
     */
    private static void finishActivity() {
        // Finishes only an activity that is still alive and not already finishing. isDestroyed
        // exists only from API 17, so older devices skip that check.
        if (sActivityWeakReference != null) {
            Activity activity = sActivityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed()) {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }
            // The reference is dropped even when the activity was already collected or finishing.
            sActivityWeakReference = null;
        }
    }

    /**
     * 微信登陆
     */
    public static void wxLogin() {
        // Needs both init and the WeChat package, looked up by name through the latest activity;
        // otherwise a toast says WeChat is not installed. The auth code arrives later through
        // MyWXAPIEventHandler as a WXLoginEvent.
        if (sApi != null && AppUtils.isAvilible(GlobalApplication.getLatestActivity(), "com.tencent.mm")) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = SCOPE;
            req.state = STATE;
            sApi.sendReq(req);
        } else {
            ToastUtil.showMessage("未安装微信");
        }
    }

    /**
     * 微信支付
     *
     * @param prepayId
     * @param nonceStr
     * @param timeStamp
     * @param sign
     * @param packageValue
     * @param partnerId
     */
    public static void pay(String prepayId, String nonceStr, String timeStamp, String sign, String packageValue, String partnerId) {
        if (sApi != null && AppUtils.isAvilible(GlobalApplication.getLatestActivity(), "com.tencent.mm")) {
            // The server-supplied fields are copied into PayReq as given, and appId is always the
            // login app id.
            PayReq request = new PayReq();
            request.appId = WX_APP_ID;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            sApi.sendReq(request);
        } else {
            ToastUtil.showMessage("未安装微信");
        }
    }

    /**
     * 唤起微信小程序
     *
     * @param userName
     * @param path
     * @param miniprogramType 小程序类型
     */
    public static void jumpMini(String userName, String path, int miniprogramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        sApi.sendReq(req);
    }

    /**
     * 分享网页到微信朋友圈
     *
     * @param title
     * @param url
     */
    public static void shareFriends(String title, String url) {
        shareWebPage(true, title, null, url, null);
    }

    /**
     * 分享网页到微信朋友圈
     *
     * @param title
     * @param url
     * @param thumb
     */
    public static void shareFriends(String title, String url, String thumb) {
        shareWebPage(true, title, null, url, thumb);
    }

    /**
     * 分享网页给微信好友
     *
     * @param title
     * @param description
     * @param url
     * @param thumb
     */
    public static void shareWeChat(String title, String description, String url, String thumb) {
        shareWebPage(false, title, description, url, thumb);
    }

    /**
     * 分享图片给微信好友
     *
     * @param bitmap
     */
    public static void shareWechat(Bitmap bitmap) {
        shareImage(false, bitmap);
    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param bitmap
     */

    public static void shareFriends(Bitmap bitmap) {
        shareImage(true, bitmap);
    }

    /**
     * 分享文字
     *
     * @param text
     */
    public static void shareText(final String text) {
        // Runs on a new thread. The text fills both the text object and the message description,
        // and scene keeps the Req default. Exceptions are printed and swallowed, so the caller
        // gets no failure signal.
        Thread thread = new Thread() {
            public void run() {
                try {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = text;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = text;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("text");
                    req.message = msg;
                    sShareApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 分享图片
     *
     * @param isWechatTimeLine : true分享到朋友圈
     * @param bitmap           ：bitmap格式的图片
     */
    private static void shareImage(final boolean isWechatTimeLine, final Bitmap bitmap) {
        // A null bitmap is ignored silently, before any thread is started.
        if (bitmap == null) {
            return;
        }
        Thread thread = new Thread() {
            public void run() {
                try {
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    // The full bitmap goes into the image object, while an 80x80 scaled copy,
                    // shrunk further by bmpToByteArray, becomes the thumbnail.
                    Bitmap shareThumbBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                    mediaMessage.thumbData = bmpToByteArray(shareThumbBitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = mediaMessage;
                    // false selects the chat session scene and true selects the timeline.
                    req.scene = (!isWechatTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    sShareApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 分享网页
     *
     * @param isWechatTimeLine 是否微信朋友圈
     * @param title
     * @param description
     * @param kUrl
     */
    private static void shareWebPage(final boolean isWechatTimeLine, final String title, final String description, final String kUrl, final String thumbUrl) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = kUrl;
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                    wxMediaMessage.title = title;
                    wxMediaMessage.description = description;
                    Bitmap thumbBitmap = null;
                    // Glide's get() blocks until the image loads, which is why this runs on the
                    // worker thread. A load failure is printed and leaves thumbBitmap null.
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        try {
                            thumbBitmap = Glide.with(GlobalApplication.getGlobalContext()).asBitmap().load(thumbUrl).centerCrop().into(THUMB_SIZE, THUMB_SIZE).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Falls back to the app logo when no thumbnail URL was given or loading
                    // failed.
                    if (thumbBitmap == null) {
                        Bitmap bmp = BitmapFactory.decodeResource(GlobalApplication.getGlobalContext().getResources(), R.drawable.app_logo);
                        wxMediaMessage.thumbData = bmpToByteArray(bmp);
                    } else {
                        wxMediaMessage.thumbData = bmpToByteArray(thumbBitmap);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = wxMediaMessage;
                    req.scene = isWechatTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    sShareApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private static String buildTransaction(final String type) {
        // Appends the millisecond clock to the type, for example "img" followed by the current
        // millis; a null type yields the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 压缩图片：先按PNG压缩，超过32K时以逐步降低的JPEG质量重新压缩，
     * 直到不超过32K或质量降至下限
     */
    private static byte[] bmpToByteArray(final Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality value 100 has no effect on PNG output. reset() inside the loop matters
        // because each JPEG attempt must replace the previous bytes rather than append to them.
        // The loop tries JPEG at 100, 90, and so on down to 20, at most nine attempts, and stops
        // once options reaches 10. The result can therefore still exceed 32K.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        while (output.toByteArray().length > 32 * 1024 && options > 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }

        return output.toByteArray();
    }

    /**
     * 处理微信回调：登陆和分享结果
     */
    public static class MyWXAPIEventHandler implements IWXAPIEventHandler {

        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            // The listener is fetched anew on each response and may be null, so every branch
            // checks it.
            ShareListener platformActionListener = WeChatShareManager.getPlatformActionListener();
            int action = baseResp.getType();
            // errCode PAY_CANCEL calls onCancel and -3 calls onError. PAY_SUCCESS is split by the
            // response type. Any other code matches no case and triggers no callback.
            switch (baseResp.errCode) {
                case PAY_CANCEL:
                    if (platformActionListener != null) {
                        platformActionListener.onCancel();
                    }
                    break;
                case -3:
                    if (platformActionListener != null) {
                        platformActionListener.onError();
                    }
                    break;
                case PAY_SUCCESS:
                    // A successful auth response is cast to SendAuth.Resp, and its code is posted
                    // as a WXLoginEvent.
                    if (action == ConstantsAPI.COMMAND_SENDAUTH) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        Globals.BUS.post(new WXLoginEvent(code));
                    }
                    // A successful share notifies the listener, or shows a success toast when
                    // there is none. WXShareEvent is posted in both cases.
                    if (action == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        if (platformActionListener != null) {
                            platformActionListener.onComplete("");
                        } else {
                            ToastUtil.showMessage("分享成功");
                        }
                        Globals.BUS.post(new WXShareEvent());
                    }
                    break;
            }
            // Runs after every response, whatever its code, so the stored callback activity is
            // always finished and cleared.
            finishActivity();
        }
    }


}
