/*
 * Event pairing an EnumSetting, whose only constant is CACHE, with an int position; the sole
 * constructor sets both.
 */
package com.talvelor.xiansong.event;

import com.talvelor.xiansong.enums.EnumSetting;

import aldevel.appbase.eventbus.BaseEvent;

public class SettingEvent extends BaseEvent {
    public EnumSetting enumSetting;
    public int position;

    public SettingEvent(EnumSetting enumSetting, int position) {
        this.enumSetting = enumSetting;
        this.position = position;
    }
}
