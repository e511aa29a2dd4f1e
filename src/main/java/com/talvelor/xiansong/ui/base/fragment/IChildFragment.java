package com.talvelor.xiansong.ui.base.fragment;

/**
 * 主页 tab 子页面: 切换到该 tab 时回调
 */
public interface IChildFragment {
    void onSelected();
}
