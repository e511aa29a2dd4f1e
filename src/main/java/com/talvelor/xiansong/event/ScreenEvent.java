/*
 * Event carrying a single int position chosen by whoever posts it.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:ScreenEvent
 */

public class ScreenEvent extends BaseEvent {
    public int position;

    public ScreenEvent(int position) {
        this.position = position;
    }
}
