/*
 * Holds a logged-in user's ids, IM credentials, profile fields, and the access token with its type
 * and expiry value.
 */
package com.talvelor.xiansong.data.login;

public class LoginData {

    public int id;
    public String name;

    public String uuid;
    public String hx_id;
    public String hx_password;
    public String avatar;
    public String phone;
    public String nickname;
    public String access_token;
    public String token_type;
    public int expires_in;

}
