/*
 * Wraps one shared Tencent SDK instance for QQ login and for sharing to QQ and Qzone. init must
 * run first to create sTencent: login and both share methods use it directly, while isQQInstalled
 * returns false when it is still null. The three convenience methods fill in a fixed request type
 * and the app name, then delegate to shareQQ or shareQQZone. Those build a Bundle holding only the
 * non-empty fields and pass it to the SDK with a listener that reacts only to errors.
 */
package com.talvelor.xiansong.util.thrid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.listener.BaseUiListener;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;

public class QQUtils {

    /**
     * Declared volatile so the instance written by init on one thread is visible to callers on
     * other threads; it stays null until init runs.
     */
    private static volatile Tencent sTencent;

    public static void init(Context context) {
        // The permission flag is set before the instance is created; the third createInstance
        // argument is the file provider authority handed to the SDK.
        Tencent.setIsPermissionGranted(true);
        sTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.talvelor.xiansong.fileProvider");
    }

    public static Tencent getTencent() {
        return sTencent;
    }

    public static void login() {
        // Hosts the login on the most recently tracked activity from GlobalApplication with scope
        // "all"; the result goes to BaseUiListener, not to this class.
        sTencent.login(GlobalApplication.getLatestActivity(), "all", new BaseUiListener());
    }

    public static boolean isQQInstalled() {
        return sTencent != null && sTencent.isQQInstalled(GlobalApplication.getGlobalContext());
    }

    public static void shareQQImage(Activity activity, String imageLocalUrl) {
        // Only the local image path and the app name are set; the other fields are null, so
        // shareQQ's empty checks leave them out of the Bundle. The request type 5 is passed
        // through unchanged as req_type.
        shareQQ(activity, 5, null, null, null, null, imageLocalUrl, AppUtils.getAppName());
    }

    public static void shareQQZoneImage(Activity activity, String imageLocalUrl) {
        shareQQZone(activity, 5, null, null, null, null, imageLocalUrl, AppUtils.getAppName());
    }

    public static void shareQQText(Activity activity, String summary) {
        // Request type 1 is passed through as req_type, and the text travels as the summary field.
        shareQQ(activity, 1, null, summary, null, null, null, AppUtils.getAppName());
    }


    public static void shareQQ(Activity activity, int type, String title, String summary, String targetUrl, String imageUrl, String imageUrlLocal, String appName) {
        // isQQInstalled is false both when QQ is missing and when init has not run, so either case
        // shows the toast and returns before sTencent is used.
        if (!isQQInstalled()) {
            ToastUtil.showMessage("您还未安装QQ客户端");
            return;
        }
        // Optional fields are added only when non-null and non-empty. For example, shareQQText(a,
        // "hi") yields a Bundle with just req_type 1, summary "hi" and appName.
        final Bundle params = new Bundle();
        params.putInt("req_type", type);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
        if (!TextUtils.isEmpty(imageUrlLocal)) {
            params.putString("imageLocalUrl", imageUrlLocal);
        }
        if (!TextUtils.isEmpty(appName)) {
            params.putString("appName", appName);
        }
        // Completion, cancel and warning are ignored; only an error shows its errorDetail text as
        // a toast.
        sTencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showMessage(uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int i) {
            }
        });
    }


    /**
     * Builds the Bundle key for key as shareQQ does, with the same install guard, but sends it
     * through shareToQzone.
     */
    public static void shareQQZone(Activity activity, int type, String title, String summary, String targetUrl, String imageUrl, String imageUrlLocal, String appName) {
        if (!isQQInstalled()) {
            ToastUtil.showMessage("您还未安装QQ客户端");
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", type);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
        if (!TextUtils.isEmpty(imageUrlLocal)) {
            params.putString("imageLocalUrl", imageUrlLocal);
        }
        if (!TextUtils.isEmpty(appName)) {
            params.putString("appName", appName);
        }
        sTencent.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showMessage(uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int i) {
            }


        });
    }
}
