package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:LoginEvent
 */

public class LoginEvent extends BaseEvent {
}
