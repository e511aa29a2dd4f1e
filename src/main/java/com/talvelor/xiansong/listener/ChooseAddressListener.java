/*
 * Single-method callback that receives one chosen HistoryItemData entry.
 */
package com.talvelor.xiansong.listener;

import com.talvelor.xiansong.data.HistoryItemData;

public interface ChooseAddressListener {
    void choose(HistoryItemData historyData);
}
