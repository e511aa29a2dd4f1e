/*
 * Sends share requests to WeChat through the WeChat open SDK and to QQ and QZone through the
 * Tencent SDK, choosing the path from the runtime subclass of ShareContent given to share. Text
 * and picture requests go out at once on the calling thread, while web page and video requests
 * pass through sendShare, which builds a thumbnail on an IO thread before sending. QQ and QZone
 * requests need a live Activity from the weak reference and report to the listener held in a
 * static field, which each constructor call replaces.
 */
package com.talvelor.xiansong.ui.share.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.share.ShareListener;
import com.talvelor.xiansong.ui.share.util.BitmapUtil;
import com.talvelor.xiansong.ui.share.util.ShareUtil;
import com.talvelor.xiansong.util.HandlerUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.util.thrid.WXUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import aldevel.appbase.util.DeviceUtils;
import aldevel.appbase.util.ToastUtil;

public class WeChatShareManager implements IShareManager {


    /**
     * These values go straight into req.scene, where 0 and 1 are the WeChat SDK's chat-session and
     * Moments scenes; the QQ and QZone paths ignore the scene argument.
     */
    public static final int WECHAT_SHARE_TYPE_TALK = 0;
    public static final int WECHAT_SHARE_TYPE_MOMENTS = 1;
    /**
     * Passed as the size argument to BitmapUtil.getBitmapFromUrl and used as both sides of the
     * thumbnail, so a 400x200 image is stretched to a 100x100 square.
     */
    public static final int THUMB_SIZE = 100;

    /**
     * Static, so the listener from the most recently constructed manager is the one every instance
     * and getPlatformActionListener see; volatile makes a write on one thread visible on others.
     */
    private static volatile ShareListener mPlatformActionListener;
    private WeakReference<Activity> mActivityReference;
    private boolean mNeedImg = true;

    public WeChatShareManager(WeakReference<Activity> mActivityReference, ShareListener platformActionListener) {
        this.mActivityReference = mActivityReference;
        mPlatformActionListener = platformActionListener;
    }

    public WeChatShareManager setNeedImg(boolean needImg) {
        this.mNeedImg = needImg;
        return this;
    }

    public static ShareListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    @Override
    public void share(ShareContent shareContent, int shareType) {
        if (shareContent instanceof ShareContentText){
            shareText(shareType, shareContent);
        } else if (shareContent instanceof ShareContentPic) {
            sharePicture(shareType, shareContent);
        } else if (shareContent instanceof ShareContentWebPage) {
            shareWebPage(shareType, shareContent);
        } else if (shareContent instanceof ShareContentVideo) {
            shareVideo(shareType, shareContent);
        } else if (shareContent instanceof ShareContentSinaText) {
            shareSinaWeb(shareType, shareContent);
        } else if (shareContent instanceof ShareContentQQ) {
            shareQQWebPage(shareType, shareContent);
        } else if(shareContent instanceof ShareContentQQPic) {
            shareQQPic(shareType, shareContent);
        } else if (shareContent instanceof ShareContentQZone) {
            shareQZone(shareType, shareContent);
        }
    }

    private void shareSinaWeb(int shareType, ShareContent shareContent) {
    }

    /**
     * No thumbnail is attached and the request is sent synchronously on the caller's thread; the
     * content string fills both the text object and the description.
     */
    private void shareText(int shareType, ShareContent shareContent) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareContent.getContent();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareContent.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = shareType;

        getWXApi().sendReq(req);
    }

    /**
     * The getImageUrl value is handed to setImagePath as a file path. Any exception is printed and
     * swallowed, so the caller gets no signal that nothing was sent.
     */
    private void sharePicture(int shareType, ShareContent shareContent) {
        try {
            WXImageObject imageObj = new WXImageObject();
            imageObj.setImagePath(shareContent.getImageUrl());

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtil.buildTransaction("img"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = shareType;

            getWXApi().sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns before the request is sent, because sendShare defers sending to an IO thread.
     */
    private void shareWebPage(final int shareType, final ShareContent shareContent) {
        try {
            WXWebpageObject pageObj = new WXWebpageObject();
            pageObj.webpageUrl = shareContent.getURL();

            WXMediaMessage msg = new WXMediaMessage(pageObj);
            msg.title = shareContent.getTitle();
            msg.description = shareContent.getContent();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtil.buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = shareType;
            sendShare(shareContent, req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareMusic(int shareType, ShareContent shareContent) {
        WXMusicObject miscObj = new WXMusicObject();
        miscObj.musicUrl = shareContent.getMusicUrl();

        WXMediaMessage msg = new WXMediaMessage(miscObj);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("music"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = shareType;

        sendShare(shareContent, req);
    }

    /**
     * Reuses getURL as the video address. Unlike the web page path, this method has no try/catch,
     * so an exception while building the request reaches the caller.
     */
    private void shareVideo(int shareType, ShareContent shareContent) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = shareContent.getURL();

        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("video"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = shareType;

        sendShare(shareContent, req);
    }

    /**
     * A missing or finishing Activity makes this return silently. Any exception while building or
     * sending becomes the not-installed toast, and the title, summary, target URL and a
     * one-element image list come from the content.
     */
    private void shareQZone(int shareType, ShareContent shareContent) {
        try{
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareContent.getTitle());
            params.putString("summary", shareContent.getContent());
            params.putString("targetUrl", shareContent.getURL());
            ArrayList<String> imgUrl = new ArrayList<>();
            imgUrl.add(shareContent.getImageUrl());
            params.putStringArrayList("imageUrl", imgUrl);
            getTencent().shareToQzone(activity, params, mPlatformActionListener);
        } catch (Exception e) {
            ToastUtil.showMessage("您还没有安装QQ不能分享");
        }
    }

    /**
     * The image value is passed under the local-image key, so it is read as a path on the device
     * rather than as a remote URL.
     */
    private void shareQQPic(int shareType, ShareContent shareContent) {
        try{
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", shareContent.getImageUrl());
            params.putString("appName", DeviceUtils.getApplicationName());
            params.putInt("req_type", 5);
            getTencent().shareToQQ(activity, params, mPlatformActionListener);
        } catch (Exception e) {
            ToastUtil.showMessage("您还没有安装QQ不能分享");
        }
    }


    /**
     * Unlike the QZone path, the image goes in as a single string instead of a list, and the app
     * name is added.
     */
    private void shareQQWebPage(int shareType, ShareContent shareContent) {
        try{
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareContent.getTitle());
            params.putString("summary", shareContent.getContent());
            params.putString("targetUrl", shareContent.getURL());
            params.putString("imageUrl", shareContent.getImageUrl());
            params.putString("appName", DeviceUtils.getApplicationName());
            getTencent().shareToQQ(activity, params, mPlatformActionListener);
        } catch (Exception e) {
            ToastUtil.showMessage("您还没有安装QQ不能分享");
        }
    }

    /**
     * Does all of its work on the IO thread, so the image download never blocks the caller. If any
     * step throws, the request is never sent and no listener is told; if the thumbnail bytes come
     * back null, the request is still sent without thumbData.
     */
    private void sendShare(final ShareContent shareContent, final SendMessageToWX.Req req) {
        HandlerUtils.runOnIOThread(() -> {
            Bitmap bitmap = null;
            SoftReference<Bitmap> bitmapWeakRef = null;
            try {
                String imgUrl = shareContent.getImageUrl();
                Bitmap thumbBmp = null;
                bitmapWeakRef = new SoftReference<>(BitmapUtil.getBitmapFromUrl(imgUrl,THUMB_SIZE));
                bitmap = bitmapWeakRef.get();
                if(bitmap != null){
                    // The downloaded image is scaled to exactly THUMB_SIZE by THUMB_SIZE with
                    // filtering, ignoring its aspect ratio.
                    SoftReference<Bitmap> bitmapSoftReference =  new SoftReference<>(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                    thumbBmp = bitmapSoftReference.get();
                    if (thumbBmp != null) {
                        byte[] buffer = ShareUtil.bmpToByteArray(thumbBmp);
                        if (buffer != null) {
                            req.message.thumbData = buffer;
                        }
                    }
                } else {
                    // Fall back to the app logo as thumbnail
                    Bitmap bmp = BitmapFactory.decodeResource(GlobalApplication.getLatestActivity().getResources(), R.drawable.app_logo);
                    // Runs when the download yields no bitmap. It takes resources from
                    // GlobalApplication's latest Activity rather than from the weak reference, so
                    // it does not depend on the sharing Activity still being alive.
                    SoftReference<Bitmap> bitmapSoftReference =  new SoftReference<>(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
                    byte[] buffer = ShareUtil.bmpToByteArray(bitmapSoftReference.get());
                    if (buffer != null) {
                        req.message.thumbData = buffer;
                    }
                }

                // Sending comes before recycling so that the thumbnail bytes are already encoded;
                // thumbBmp stays null on the fallback path, and the null check in recycleBitmap
                // skips it.
                getWXApi().sendReq(req);
                recycleBitmap(bitmap);
                recycleBitmap(thumbBmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * The isRecycled check makes a second call harmless when both arguments refer to the same
     * bitmap.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static IWXAPI getWXApi() {
        return WXUtils.getWXApi();
    }

    public static Tencent getTencent() {
        return QQUtils.getTencent();
    }

    /**
     * Returns null when the reference has been cleared, the Activity is finishing, or, from API 17
     * where isDestroyed exists, it is destroyed; the QQ paths treat null as a silent skip.
     */
    private Activity getActivity() {
        Activity activity = mActivityReference.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return null;
            }
        }
        return activity;
    }


}
