/*
 * Event carrying one int index set at construction.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

public class SwitchEvent extends BaseEvent {
    public int index;

    public SwitchEvent(int index) {
        this.index = index;
    }
}
