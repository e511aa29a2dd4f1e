/*
 * Pairs a user name with a message text, both set through the only constructor.
 */
package com.talvelor.xiansong.data;

public class ScrollMessageData {

    public String userName;
    public String contentText;

    public ScrollMessageData(String userName, String contentText) {
        this.userName = userName;
        this.contentText = contentText;
    }
}
