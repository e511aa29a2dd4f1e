// Stand-in for the AMap search SDK (AMap servers, see README): place name and city (name or adcode).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String mLocationName;
    final String mCity;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
        mCity = city;
    }
}
