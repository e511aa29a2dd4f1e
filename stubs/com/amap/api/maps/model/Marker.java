// Stand-in for the AMap 3D map SDK (native renderer, see README): the handle AMap.addMarker returns.
package com.amap.api.maps.model;

public class Marker {
}
