/*
 * Request body pairing a phone number with a code; the constructor takes code first, then phone.
 */
package com.talvelor.xiansong.requestData;

public class RequestLoginData {
    public String ver_code;
    public String phone;

    public RequestLoginData(String code, String phone) {
        this.ver_code = code;
        this.phone = phone;
    }
}
