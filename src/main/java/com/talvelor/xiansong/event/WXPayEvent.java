/*
 * Event carrying one int type, assigned by its single constructor.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * @file WXPayEvent.java
 */

public class WXPayEvent extends BaseEvent {
    public int type;

    public WXPayEvent(int type) {
        this.type = type;
    }
}
