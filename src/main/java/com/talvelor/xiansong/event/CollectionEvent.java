package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:CollectionEvent
 */

public class CollectionEvent extends BaseEvent {
}
