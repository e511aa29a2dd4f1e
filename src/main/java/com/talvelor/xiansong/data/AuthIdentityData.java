/*
 * Carries a certification URL and certification id for identity verification.
 */
package com.talvelor.xiansong.data;

public class AuthIdentityData {
    public String certifyUrl;
    public String certifyId;
}
