// Stand-in for the AMap location SDK (native code and device GPS, see README): one location fix
// as AMapLocationClient makes it from its setting. Latitude/longitude come from android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int mErrorCode;
    String mCountry, mProvince, mCity, mDistrict, mAoiName, mAddress;

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** 1 = GPS fix, as the SDK's type table has it. */
    public int getLocationType() {
        return mErrorCode == 0 ? 1 : 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAoiName() {
        return mAoiName;
    }
}
