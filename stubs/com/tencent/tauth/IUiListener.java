// Stand-in for the QQ open SDK's IUiListener (the SDK is not served; no QQ app here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
