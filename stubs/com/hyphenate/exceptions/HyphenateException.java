// Stand-in for the Hyphenate chat SDK (native code + IM server not available): the SDK's checked error.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String desc) {
        super(errorCode + ": " + desc);
    }
}
