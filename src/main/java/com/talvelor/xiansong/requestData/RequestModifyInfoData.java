/*
 * Request body for profile changes with nickname and avatar plus an optional name; the
 * two-argument constructor leaves name null.
 */
package com.talvelor.xiansong.requestData;

public class RequestModifyInfoData {
    public String nickname;
    public String avatar;

    public String name;

    public RequestModifyInfoData(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public RequestModifyInfoData(String name, String nickname, String avatar) {
        this.name = name;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
