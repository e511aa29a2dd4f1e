/*
 * One settings row: an icon resource id and its display name.
 */
package com.talvelor.xiansong.data;

public class FragmentMeSettingData {

    public int settingIcon;
    public String settingName;

    public FragmentMeSettingData(int settingIcon, String settingName) {
        this.settingIcon = settingIcon;
        this.settingName = settingName;
    }
}
