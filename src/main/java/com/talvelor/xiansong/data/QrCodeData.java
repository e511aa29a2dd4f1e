/*
 * Holds a description text and a community QR code string.
 */
package com.talvelor.xiansong.data;

public class QrCodeData {
    public String desc;
    public String communityQrCode;
}
