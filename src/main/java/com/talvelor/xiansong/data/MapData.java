/*
 * Wraps the list of saved map history items.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class MapData {
    public List<HistoryItemData> historyItemData;
}
