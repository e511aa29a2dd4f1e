/*
 * Callback that receives the zero-or-more index of a clicked tab.
 */
package com.talvelor.xiansong.listener;

public interface TabClickListener {
    void onClick(int index);
}
