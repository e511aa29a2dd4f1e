package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:EndEvent
 */

public class EndEvent extends BaseEvent {
}
