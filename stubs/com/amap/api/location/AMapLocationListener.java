// Stand-in for the AMap location SDK (native code and device GPS, see README): the fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
