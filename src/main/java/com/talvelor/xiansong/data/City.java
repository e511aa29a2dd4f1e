/*
 * A picker option for a city-level region. The title is both the display text and the value, and
 * getSubs exposes its CountyData children as the next picker level.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;

import java.util.List;

public class City extends BaseAddressData  implements OptionDataSet {
    /**
     * id : 1
     * parentId : 0
     * title : 北京
     * children : [{"id":"28","parentId":"1","title":"东城区","children":[{"id":"279","parentId":"28","title":"景山街道"}]}]
     */

    public String id;
    public String parentId;
    public String title;
    public List<CountyData> children;
    public boolean checked;

    @Override
    public List<? extends OptionDataSet> getSubs() {
        // Returns the list as is, so a null children list leaves the picker with no next level for
        // this city.
        return this.children;
    }

    @Override
    public CharSequence getCharSequence() {
        return this.title;
    }

    @Override
    public String getValue() {
        return this.title;
    }
}
