/*
 * Province node for the picker: title is both the shown text and the value, and getSubs returns
 * the city list one level down as is, possibly null.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;

import java.util.List;

public class ProvinceData extends BaseAddressData implements OptionDataSet {

    public String id;
    public String parentId;
    public String title;
    public List<City> children;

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
        return this.children;
    }
}
