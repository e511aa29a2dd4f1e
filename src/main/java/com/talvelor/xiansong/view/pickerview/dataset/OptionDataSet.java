/*
 * One picker option that may carry a nested list, which OptionPicker uses for its next column.
 */
package com.talvelor.xiansong.view.pickerview.dataset;

import java.util.List;

/**
 * OptionPicker 的一项：显示文字、值和下一级列表（没有下一级返回 null）。
 */
public interface OptionDataSet {
    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
