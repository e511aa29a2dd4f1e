// Stand-in for the AMap 3D map SDK (native renderer, see README): a camera move (zoom or centre).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final Float mZoom;
    final LatLng mTarget;

    CameraUpdate(Float zoom, LatLng target) {
        mZoom = zoom;
        mTarget = target;
    }
}
