/*
 * One settings row holding a name, a value and two display flags.
 */
package com.talvelor.xiansong.data;

public class SettingData {
    public String settingName;
    public String settingValue;

    public boolean isShowValue;
    public boolean isShowRed;

    public SettingData(String settingName, String settingValue, boolean isShowRed) {
        this.settingName = settingName;
        this.settingValue = settingValue;
        this.isShowRed = isShowRed;
    }

    /**
     * Leaves isShowRed false; neither constructor sets isShowValue, so it stays false until
     * assigned.
     */
    public SettingData(String settingName, String settingValue) {
        this.settingName = settingName;
        this.settingValue = settingValue;
    }
}
