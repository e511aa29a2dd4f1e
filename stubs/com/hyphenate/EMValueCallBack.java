// Stand-in for the Hyphenate chat SDK (native code + IM server not available): callback carrying a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
