// Stand-in for the AMap 3D map SDK (native renderer, see README): the map model behind MapView. It
// records the camera (centre, zoom) and the markers, redraws its MapView, and passes the view's touches on.
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<MarkerOptions> mMarkers = new ArrayList<>();
    LatLng mTarget = new LatLng(39.9087, 116.3975);
    float mZoom = 10;
    OnMapTouchListener mTouchListener;
    OnMapClickListener mClickListener;

    AMap(MapView view) {
        mView = view;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mZoom != null) {
            mZoom = update.mZoom;
        }
        if (update.mTarget != null) {
            mTarget = update.mTarget;
        }
        mView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        mMarkers.add(options);
        mView.invalidate();
        return new Marker();
    }
}
