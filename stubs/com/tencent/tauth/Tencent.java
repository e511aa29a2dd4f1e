// Stand-in for the QQ open SDK's Tencent (the SDK is not served and no QQ app is installed here):
// isQQInstalled answers false, and login, shares and login-result handling report "not installed"
// to the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final String NOT_INSTALLED = "您还未安装QQ客户端";

    public static void setIsPermissionGranted(boolean granted) {
        // 不采集任何信息，无需记录
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED));
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED));
    }

    public void setOpenId(String openId) {
        // 登录从不成功，不保存会话
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // 登录从不成功，不保存会话
    }
}
