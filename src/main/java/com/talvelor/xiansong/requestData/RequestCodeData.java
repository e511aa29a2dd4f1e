/*
 * Request body holding a single phone number, set once through the constructor.
 */
package com.talvelor.xiansong.requestData;

public class RequestCodeData {
    public String phone;

    public RequestCodeData(String phone) {
        this.phone = phone;
    }
}
