package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:LoginOutEvent
 */

public class LoginOutEvent extends BaseEvent {
}
