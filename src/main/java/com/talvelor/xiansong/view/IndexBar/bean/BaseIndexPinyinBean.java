/*
 * Base for pinyin-indexed items. Subclasses supply getTarget, and both flags default to true
 * unless overridden.
 */
package com.talvelor.xiansong.view.IndexBar.bean;

/**
 * 按拼音索引的列表数据：getTarget 返回要转拼音的文字。
 */
public abstract class BaseIndexPinyinBean {

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }
}
