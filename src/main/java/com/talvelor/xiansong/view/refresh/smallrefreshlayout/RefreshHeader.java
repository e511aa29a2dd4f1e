/*
 * Callbacks a header view gets from SmallRefreshLayout as it moves and as its state changes.
 */
package com.talvelor.xiansong.view.refresh.smallrefreshlayout;

/**
 * 下拉刷新头部。状态：0 正常，1 下拉中，2 松开可刷新，4 刷新中，5 刷新完成。
 */
public interface RefreshHeader {
    int getStyle();

    void onMoving(SmallRefreshLayout refreshLayout, int refreshState, int surplusHeight, int headerHeight, int refreshHeight);

    void onStateChanged(SmallRefreshLayout refreshLayout, int refreshState, int surplusHeight);
}
