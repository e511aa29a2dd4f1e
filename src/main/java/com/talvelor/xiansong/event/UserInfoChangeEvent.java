package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:UserInfoChangeEvent
 */

public class UserInfoChangeEvent extends BaseEvent {
}
