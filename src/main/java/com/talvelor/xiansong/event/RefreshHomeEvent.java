package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:RefreshHomeEvent
 */

public class RefreshHomeEvent extends BaseEvent {
}
