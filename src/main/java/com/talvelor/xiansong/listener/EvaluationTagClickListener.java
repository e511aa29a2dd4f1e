/*
 * Callback that receives a list of EvaluationTagData when onTagClick fires.
 */
package com.talvelor.xiansong.listener;

import com.talvelor.xiansong.data.EvaluationTagData;

import java.util.ArrayList;

public interface EvaluationTagClickListener {
    void onTagClick(ArrayList<EvaluationTagData> tagDatas);
}
