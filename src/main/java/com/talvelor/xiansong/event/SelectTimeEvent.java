/*
 * Event carrying the selected time as a plain String, with no parsing done here.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:SelectTimeEvent
 */

public class SelectTimeEvent extends BaseEvent {
    public String selectTime;

    public SelectTimeEvent(String selectTime) {
        this.selectTime = selectTime;
    }
}
