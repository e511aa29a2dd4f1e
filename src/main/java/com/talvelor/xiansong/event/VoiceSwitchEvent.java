/*
 * Event carrying one int appId, assigned by its single constructor.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:VoiceSwitchEvent
 */

public class VoiceSwitchEvent extends BaseEvent {
    public int appId;

    public VoiceSwitchEvent(int appId) {
        this.appId = appId;
    }
}
