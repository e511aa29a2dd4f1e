package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:ReportEvent
 */

public class ReportEvent extends BaseEvent {
}
