/*
 * Event whose only payload is an optional message string.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:MessageEvent
 */

public class MessageEvent extends BaseEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    /**
     * The no-argument form leaves message null, so subscribers must check it before use.
     */
    public MessageEvent() {
    }
}
