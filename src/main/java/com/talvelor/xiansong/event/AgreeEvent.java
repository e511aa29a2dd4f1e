package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:AgreeEvent
 */

public class AgreeEvent extends BaseEvent {
}
