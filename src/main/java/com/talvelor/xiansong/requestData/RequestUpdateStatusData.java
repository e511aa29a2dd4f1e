/*
 * Request body carrying a single status string set by its constructor.
 */
package com.talvelor.xiansong.requestData;

public class RequestUpdateStatusData {
    public String status;

    public RequestUpdateStatusData(String status) {
        this.status = status;
    }
}
