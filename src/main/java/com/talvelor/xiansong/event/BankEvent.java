/*
 * Event-bus message that carries one string value from the poster to its subscribers.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:BankEvent
 */

public class BankEvent extends BaseEvent {
    public String value;

    public BankEvent(String value) {
        this.value = value;
    }
}
