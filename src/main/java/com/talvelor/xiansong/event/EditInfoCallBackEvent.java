/*
 * Event that reports an edited value with its position. Four constructors fill different subsets
 * of the fields: enumInfo names the kind of value, and date or userLabelList add extra payloads.
 */
package com.talvelor.xiansong.event;

import com.talvelor.xiansong.data.InterestData;
import com.talvelor.xiansong.enums.EnumInfo;

import java.util.List;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:EditInfoCallBackEvent
 * 资料编辑页面回调的事件
 */

public class EditInfoCallBackEvent extends BaseEvent {
    public String value;
    public int position;

    /**
     * Set only by the label-list constructor, so it is null after the other three.
     */
    public List<InterestData.LabelListBean> userLabelList;

    public EnumInfo enumInfo;
    public String date;

    public EditInfoCallBackEvent(String value, int position, EnumInfo enumInfo) {
        this.value = value;
        this.position = position;
        this.enumInfo = enumInfo;
    }

    /**
     * Leaves enumInfo null, so a receiver must check for null before switching on it, since a
     * switch on null throws NullPointerException.
     */
    public EditInfoCallBackEvent(String value, int position) {
        this.value = value;
        this.position = position;
    }

    public EditInfoCallBackEvent(String value, int position, EnumInfo enumInfo, String date) {
        this.value = value;
        this.position = position;
        this.enumInfo = enumInfo;
        this.date = date;
    }

    public EditInfoCallBackEvent(String value, int position, EnumInfo enumInfo, List<InterestData.LabelListBean> userLabelList) {
        this.value = value;
        this.position = position;
        this.enumInfo = enumInfo;
        this.date = date;
        this.userLabelList = userLabelList;
    }
}
