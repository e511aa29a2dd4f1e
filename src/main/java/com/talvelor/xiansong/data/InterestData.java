/*
 * Parses the list of interest labels, each with an icon file name, a numeric id and a display
 * name. LabelListBean is reused by BlackListData and ColumnData for user and feed labels.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class InterestData {

     /**
     * labelList : [{"labelIcon":"label1.png","labelName":"创作主","labelId":4},{"labelIcon":"label2.png","labelName":"萌咖","labelId":5},{"labelIcon":"label3.png","labelName":"二次元","labelId":6},{"labelIcon":"label4.png","labelName":"美妆","labelId":7},{"labelIcon":"label5.png","labelName":"宠物","labelId":8},{"labelIcon":"label6.png","labelName":"音乐","labelId":9},{"labelIcon":"label7.png","labelName":"职场","labelId":10},{"labelIcon":"label8.png","labelName":"收集癖","labelId":11},{"labelIcon":"label9.png","labelName":"JOJO","labelId":12},{"labelIcon":"label10.png","labelName":"汉服","labelId":13},{"labelIcon":"label11.png","labelName":"是个硬汉","labelId":14},{"labelIcon":"label12.png","labelName":"小甜甜","labelId":15},{"labelIcon":"label13.png","labelName":"医学生","labelId":16},{"labelIcon":"label14.png","labelName":"我是住院医","labelId":17},{"labelIcon":"label15.png","labelName":"广州","labelId":18},{"labelIcon":"label16.png","labelName":"生命科学","labelId":19},{"labelIcon":"label17.png","labelName":"精神科","labelId":20},{"labelIcon":"label18.png","labelName":"血清科","labelId":21},{"labelIcon":"label19.png","labelName":"心血管","labelId":124},{"labelIcon":"label20.png","labelName":"皮肤科","labelId":123}]
     */

    public List<LabelListBean> labelList;

    /**
     * labelId values are neither contiguous nor ordered: the sample runs 4 through 21, then lists
     * 124 before 123. Match labels by id, not by list position.
     */
    public static class LabelListBean {

        /**
         * labelIcon is a file name such as label1.png, not a full address.
         */
        public String labelIcon;
        public int labelId;
        public String labelName;

    }

}
