/*
 * Serializable user ext data that UserDBOperation fills by parsing a stored JSON string with Gson.
 */
package com.talvelor.xiansong.data.message;

import com.talvelor.xiansong.data.BaseUserData;

import java.io.Serializable;

public class MessageExtInfoData extends BaseUserData implements Serializable {

    public int id;
    public Object name;
    public String avatar;
    public String hx_id;
    public String hx_password;
    public String phone;
    public String token_type;
    public String access_token;
    public String nickname;
    public int expires_in;


    public MessageExtInfoData() {
    }

    /**
     * Stores the String in the Object-typed name field and unboxes userId into id, so a null
     * userId throws NullPointerException.
     */
    public MessageExtInfoData(String name, String avatar, Integer userId) {
        this.name = name;
        this.avatar = avatar;
        this.id = userId;
    }
}
