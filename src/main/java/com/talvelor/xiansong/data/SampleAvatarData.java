/*
 * Selectable avatar sample holding an int icon value, a description name and a selection flag.
 */
package com.talvelor.xiansong.data;

public class SampleAvatarData {
    public int avatarIcon;
    public String desName;
    public boolean isSelect;

    /**
     * Leaves isSelect false; the three-argument form sets it directly.
     */
    public SampleAvatarData(int avatarIcon, String desName) {
        this.avatarIcon = avatarIcon;
        this.desName = desName;
    }

    public SampleAvatarData(int avatarIcon, String desName, boolean isSelect) {
        this.avatarIcon = avatarIcon;
        this.desName = desName;
        this.isSelect = isSelect;
    }
}
