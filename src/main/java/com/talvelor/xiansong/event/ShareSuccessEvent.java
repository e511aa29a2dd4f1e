package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:ShareSuccessEvent
 */

public class ShareSuccessEvent extends BaseEvent {
}
