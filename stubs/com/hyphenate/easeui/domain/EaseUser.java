// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): a user's shown name and avatar.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String mNickname;
    private String mAvatar;

    public EaseUser() {
    }

    public EaseUser(String username) {
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
