/*
 * Plain profile fields: a numeric id, a phone, a nickname, a status string, an hx id and an
 * avatar.
 */
package com.talvelor.xiansong.data;

/**
 * @category 个人资料
 * @explain
 */
public class UserData {
    public int id;
    /**
     * 用户标识符
     */
    public String uuid;
    public String phone;
    public String nickname;
    public String status;
    public String hx_id;
    public String avatar;

}
