/*
 * Account security state: a mobile number plus the bindWX and bindQQ flags.
 */
package com.talvelor.xiansong.data;

public class AccountSecurityData {

   public String mobile;
    public boolean bindWX;
    public boolean bindQQ;
}
