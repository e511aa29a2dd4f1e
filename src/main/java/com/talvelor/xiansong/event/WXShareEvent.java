package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:WXShareEvent
 */

public class WXShareEvent extends BaseEvent {
}
