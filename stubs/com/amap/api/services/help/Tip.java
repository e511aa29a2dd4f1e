// Stand-in for the AMap search SDK (AMap servers, see README): one input tip from StubPlaces.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String[] mRow;

    Tip(String[] row) {
        mRow = row;
    }

    public String getName() {
        return mRow[0];
    }

    public String getDistrict() {
        return mRow[1];
    }

    public String getAdcode() {
        return mRow[2];
    }

    /** Null for rows marked n, as AMap leaves it for roads and areas. */
    public LatLonPoint getPoint() {
        return "y".equals(mRow[6]) ? new LatLonPoint(Double.parseDouble(mRow[4]), Double.parseDouble(mRow[5])) : null;
    }
}
