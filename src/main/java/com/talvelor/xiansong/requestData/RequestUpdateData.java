/*
 * Request body for updating a trade record, holding the counterpart user id, method, address,
 * phone, date and status, filled by one of three constructors.
 */
package com.talvelor.xiansong.requestData;

public class RequestUpdateData {
    public int trade_user_id;
    public String trade_method;
    public String trade_address;
    public String trade_phone;
    public String trade_date;
    public String status;

    /**
     * Sets the trade details only and leaves status null.
     */
    public RequestUpdateData(int trade_user_id, String trade_method, String trade_address, String trade_phone, String trade_date) {
        this.trade_user_id = trade_user_id;
        this.trade_method = trade_method;
        this.trade_address = trade_address;
        this.trade_phone = trade_phone;
        this.trade_date = trade_date;
    }

    /**
     * Sets every field, trade details and status together.
     */
    public RequestUpdateData(int trade_user_id, String trade_method, String trade_address, String trade_phone, String trade_date, String status) {
        this.trade_user_id = trade_user_id;
        this.trade_method = trade_method;
        this.trade_address = trade_address;
        this.trade_phone = trade_phone;
        this.trade_date = trade_date;
        this.status = status;
    }

    /**
     * Sets only status; trade_user_id stays 0 and the other strings stay null.
     */
    public RequestUpdateData(String status) {
        this.status = status;
    }


}
