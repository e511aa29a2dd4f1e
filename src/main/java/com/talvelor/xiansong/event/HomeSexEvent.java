/*
 * Event carrying one int field, sex, assigned at construction.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:HomeSexEvent
 */

public class HomeSexEvent extends BaseEvent {
    public int sex;

    public HomeSexEvent(int sex) {
        this.sex = sex;
    }
}
