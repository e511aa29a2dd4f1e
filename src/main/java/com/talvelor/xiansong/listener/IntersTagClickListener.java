/*
 * Callback that receives a list of InterestData.LabelListBean tags on click.
 */
package com.talvelor.xiansong.listener;

import com.talvelor.xiansong.data.InterestData;

import java.util.ArrayList;

public interface IntersTagClickListener {
    void onTagClick(ArrayList<InterestData.LabelListBean> tagDatas);
}
