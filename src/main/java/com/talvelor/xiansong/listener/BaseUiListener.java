/*
 * Tencent QQ login callback. On success it reads openid, access_token and expires_in from the JSON
 * response and stores them on the shared Tencent instance from QQUtils. It then posts a
 * QQLoginEvent on BUS so subscribers can continue the login. A missing key only prints the stack
 * trace, and no event is posted. An error shows a login-failed toast, and cancel and warning are
 * ignored.
 */
package com.talvelor.xiansong.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.QQLoginEvent;
import com.talvelor.xiansong.util.thrid.QQUtils;

import aldevel.appbase.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUiListener implements IUiListener, Const {

    @Override
    public void onComplete(Object o) {

        // The SDK response object is used as a JSONObject directly.
        JSONObject jsonObject = (JSONObject) o;
        try {
            String openid = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");

            // The id and token are set before the event is posted, so subscribers see a Tencent
            // instance that is already configured.
            QQUtils.getTencent().setOpenId(openid);
            QQUtils.getTencent().setAccessToken(accessToken, expires);

            BUS.post(new QQLoginEvent(openid, accessToken));

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {

        ToastUtil.showMessage("登录失败");
    }


    @Override
    public void onCancel() {
    }


    @Override
    public void onWarning(int i) {
    }
}
