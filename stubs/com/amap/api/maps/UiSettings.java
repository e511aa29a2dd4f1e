// Stand-in for the AMap 3D map SDK (native renderer, see README). The plain MapView draws no
// zoom or my-location controls, so there is nothing to switch.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
