// Stand-in for the QQ open SDK's UiError (the SDK is not served): carries the detail the app shows.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
