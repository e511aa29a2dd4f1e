// Stand-in for the AMap 3D map SDK (native renderer, see README): what a marker looks like and where.
package com.amap.api.maps.model;

public class MarkerOptions {
    private float mAnchorU = 0.5f, mAnchorV = 1f;
    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
