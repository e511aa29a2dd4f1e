package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:SubmitEvent
 */

public class SubmitEvent extends BaseEvent {
}
