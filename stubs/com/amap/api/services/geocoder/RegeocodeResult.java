// Stand-in for the AMap search SDK (AMap servers, see README). Reverse geocoding is never asked
// for; the type only fills OnGeocodeSearchListener's signature.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
