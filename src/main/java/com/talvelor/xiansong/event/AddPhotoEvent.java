package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:AddPhotoEvent
 */

public class AddPhotoEvent extends BaseEvent {
}
