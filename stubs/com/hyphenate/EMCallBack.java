// Stand-in for the Hyphenate chat SDK (native code + IM server not available): result callback of login/logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
