package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:SendMessageEvent
 */

public class SendMessageEvent extends BaseEvent {
}
