// Stand-in for the Hyphenate chat SDK (native code + IM server not available): user attributes (only EXT is kept).
package com.hyphenate.chat;

public class EMUserInfo {
    public enum EMUserInfoType { NICKNAME, AVATAR_URL, EMAIL, PHONE, GENDER, SIGN, BIRTH, EXT }

    private final String mExt;

    EMUserInfo(String ext) {
        mExt = ext;
    }

    public String getExt() {
        return mExt;
    }
}
