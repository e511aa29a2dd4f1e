/*
 * Event whose only payload is an optional code string.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:WXLoginEvent
 */

public class WXLoginEvent extends BaseEvent {
    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

    /**
     * Leaves code null when no code is supplied.
     */
    public WXLoginEvent() {
    }
}
