/*
 * Event carrying a single name string from the poster to its subscribers.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:ChooseWayEvent
 */

public class ChooseWayEvent extends BaseEvent {
    public String name;

    public ChooseWayEvent(String name) {
        this.name = name;
    }
}
