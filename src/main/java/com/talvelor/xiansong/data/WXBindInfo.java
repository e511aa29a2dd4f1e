/*
 * Serializable binding profile with openid, unionid, nickname, a nullable boxed sex, an avatar
 * url, region fields, an untyped privilege list and a user sign.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.List;

public class WXBindInfo implements Serializable {
    public String openid;
    public String nickname;
    public Integer sex;
    public List<?> privilege;
    public String headimgurl;
    public String unionid;
    public String country;
    public String province;
    public String city;

    public String userSign;
}
