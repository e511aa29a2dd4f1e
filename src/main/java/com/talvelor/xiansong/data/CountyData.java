/*
 * Lowest-level picker option for a region. Its title is both the shown text and the value, and
 * getSubs returns null, so the picker stops here.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;

import java.util.List;

public class CountyData extends BaseAddressData implements OptionDataSet {

    /**
     * id : 28
     * parentId : 1
     * title : 东城区
     */

    public String id;
    public String parentId;
    public String title;
    public boolean checked;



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
