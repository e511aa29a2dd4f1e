package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:PhoneChangeEvent
 */

public class PhoneChangeEvent extends BaseEvent {
}
