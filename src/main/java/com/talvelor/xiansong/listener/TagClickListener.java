/*
 * Callback that receives the RecommendData room category of a clicked tag.
 */
package com.talvelor.xiansong.listener;

import com.talvelor.xiansong.data.RecommendData;

public interface TagClickListener {
    void onTagClick(RecommendData.RoomList.RoomCategory category);
}
