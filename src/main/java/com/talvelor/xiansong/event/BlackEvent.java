/*
 * Event carrying one boolean flag, joinBlack, set at construction and read by subscribers.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:BlackEvent
 */

public class BlackEvent extends BaseEvent {
    public boolean joinBlack;

    public BlackEvent(boolean joinBlack) {
        this.joinBlack = joinBlack;
    }
}
