/*
 * A city entry for an indexed, pinyin-sorted list. getTarget supplies the city name to convert,
 * and entries flagged isTop skip both pinyin conversion and the suspension header.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class CityData extends BaseIndexPinyinBean implements Serializable {


    /**
     * areaInitial : A
     * areaCityCode : 150400
     * areaCityName : 阿拉善盟
     */

    public String areaInitial;
    public String areaCityCode;
    public String areaCityName;
    private boolean isTop; //是否是最上面的 不需要被索引的

    @Override
    public String getTarget() {
        return areaCityName;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
