/*
 * Picker option with a title used as its label and a string value, and with no nested options.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;

import java.util.List;

public class OrderTimeData implements OptionDataSet {


    public String title;
    public String value;


    public OrderTimeData(String title) {
        this.title = title;
    }

    public OrderTimeData(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public CharSequence getCharSequence() {
        return title;
    }

    @Override
    public String getValue() {
        // String.valueOf turns a null value into the text "null"; this happens whenever the
        // one-argument constructor was used.
        return String.valueOf(value);
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        // Always returns null, so any caller that reads sub-options must handle null.
        return null;
    }
}
