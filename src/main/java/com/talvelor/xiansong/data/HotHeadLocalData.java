/*
 * A locally built category header: display name, numeric category type and background resource id,
 * all set in the constructor.
 */
package com.talvelor.xiansong.data;

public class HotHeadLocalData {

    public String categoryName;
    public int categoryType;
    public int backgroundRes;

    public HotHeadLocalData(String categoryName, int categoryType, int backgroundRes) {
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.backgroundRes = backgroundRes;
    }

}
