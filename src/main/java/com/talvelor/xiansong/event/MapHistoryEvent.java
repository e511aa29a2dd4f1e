/*
 * Event wrapping a single HistoryItemData; unlike ChooseAddressEvent, it carries no source string.
 */
package com.talvelor.xiansong.event;

import com.talvelor.xiansong.data.HistoryItemData;

import aldevel.appbase.eventbus.BaseEvent;

public class MapHistoryEvent extends BaseEvent {
    public HistoryItemData itemData;

    public MapHistoryEvent(HistoryItemData itemData) {
        this.itemData = itemData;
    }
}
