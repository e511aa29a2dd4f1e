/*
 * Holds one account-security settings row: a label, its current value, and whether a hint should
 * go with it.
 */
package com.talvelor.xiansong.data;

public class AccountSecurityAdapterData {

    public String settingName;
    public String settingValue;
    public boolean needHint;


    public AccountSecurityAdapterData(String settingName, String settingValue, boolean needHint) {
        this.settingName = settingName;
        this.settingValue = settingValue;
        this.needHint = needHint;
    }
}
