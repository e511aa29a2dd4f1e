/*
 * Holds a list typed by InterestData.LabelListBean. It also defines its own LabelListBean, which
 * MyOderData.User uses for its label list.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.List;

public class SystemInterestData implements Serializable {

    public List<InterestData.LabelListBean> labelList;

    public static class LabelListBean implements Serializable {
        public int labelId;
        public String labelName;
        public String labelIcon;

        public LabelListBean(String labelName) {
            this.labelName = labelName;
        }
    }
}
