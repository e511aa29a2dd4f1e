// Stand-in for the AMap search SDK (AMap servers, see README): the matches of one geocoding query.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> mList;

    GeocodeResult(List<GeocodeAddress> list) {
        mList = list;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mList;
    }
}
