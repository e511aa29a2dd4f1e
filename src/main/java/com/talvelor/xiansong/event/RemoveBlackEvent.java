package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:RemoveBlackEvent
 */

public class RemoveBlackEvent extends BaseEvent {
}
