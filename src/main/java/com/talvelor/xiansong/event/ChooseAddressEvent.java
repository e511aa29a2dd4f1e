/*
 * Event that delivers a HistoryItemData together with a source string. Both fields are assigned in
 * the constructor but stay public, so a receiver can still change them.
 */
package com.talvelor.xiansong.event;

import com.talvelor.xiansong.data.HistoryItemData;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:ChooseAddressEvent
 */

public class ChooseAddressEvent extends BaseEvent {
    public HistoryItemData itemData;
    public String source;

    public ChooseAddressEvent(HistoryItemData itemData, String source) {
        this.itemData = itemData;
        this.source = source;
    }
}
