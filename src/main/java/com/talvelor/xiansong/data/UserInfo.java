/*
 * Login result with token fields and profile data; isValid checks two of those fields.
 */
package com.talvelor.xiansong.data;

import android.text.TextUtils;

public class UserInfo {
    public int id;
    public String access_token;
    public int expires_in;
    public String token_type;
    public Object name;
    public String hx_id;
    public String hx_password;
    public String nickname;
    public String avatar;
    public String phone;
    public String uuid;

    /**
     * True only when id is positive and hx_id is non-empty; for example, id 5 with a null hx_id
     * gives false.
     */
    public boolean isValid() {
        return id > 0 && !TextUtils.isEmpty(hx_id);
    }
}
