/*
 * A picker option holding one bank name. The title is both the display text and the value, and
 * getSubs returns null because the option has no sub-level.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;

import java.util.List;

public class BankData  implements OptionDataSet {
    public String title;

    public BankData(String title) {
        this.title = title;
    }

    @Override
    public CharSequence getCharSequence() {
        return this.title;
    }

    @Override
    public String getValue() {
        return this.title;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
       return null;
    }
}
