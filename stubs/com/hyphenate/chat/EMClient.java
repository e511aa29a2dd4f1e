// Stand-in for the Hyphenate chat SDK (native code + IM server not available): an in-process IM "server".
// Accounts (created on first login), the logged-in account and the managers live here, process-wide.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient sInstance = new EMClient();
    private final Map<String, String> mAccounts = new HashMap<>();
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMContactManager mContactManager = new EMContactManager();
    private final EMUserInfoManager mUserInfoManager = new EMUserInfoManager();
    private String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    public void init(Context context, EMOptions options) {
    }

    /** Creates the account on first login; a wrong password or another logged-in account fails. */
    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                code = 101;
                error = "invalid username or password";
            } else if (mCurrentUser != null && !mCurrentUser.equals(username)) {
                code = 200;
                error = "User is already login";
            } else if (mAccounts.containsKey(username) && !mAccounts.get(username).equals(password)) {
                code = 202;
                error = "invalid password";
            } else {
                mAccounts.put(username, password);
                mCurrentUser = username;
            }
        }
        if (callback == null) return;
        if (code == 0) callback.onSuccess();
        else callback.onError(code, error);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMContactManager contactManager() {
        return mContactManager;
    }

    public EMUserInfoManager userInfoManager() {
        return mUserInfoManager;
    }
}
