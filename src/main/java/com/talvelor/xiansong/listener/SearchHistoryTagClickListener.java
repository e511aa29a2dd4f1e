/*
 * Callback that receives the text of a clicked search-history tag.
 */
package com.talvelor.xiansong.listener;

public interface SearchHistoryTagClickListener {
    void onTagClick(String tag);
}
