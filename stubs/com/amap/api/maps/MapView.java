// Stand-in for the AMap 3D map SDK (native renderer, see README): a plain FrameLayout that paints a
// flat background, the camera centre and the markers' icons placed by a simple Mercator-like scale
// (256 * 2^zoom px per 360 degrees). Touches go to the AMap touch listener; a tap to its click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub, unlike the AMap SDK, whose MapView must receive onCreate, onResume,
     * onPause and onDestroy from its host Activity or Fragment to run the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.mMarkers.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap.mTouchListener != null) {
            mMap.mTouchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mMap.mClickListener != null) {
            mMap.mClickListener.onMapClick(toLatLng(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(0, cy, getWidth(), cy, mPaint);
        canvas.drawLine(cx, 0, cx, getHeight(), mPaint);
        for (MarkerOptions m : mMap.mMarkers) {
            if (m.getPosition() == null) {
                continue;
            }
            float x = cx + (float) ((m.getPosition().longitude - mMap.mTarget.longitude) * scale());
            float y = cy - (float) ((m.getPosition().latitude - mMap.mTarget.latitude) * scale());
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() * m.getAnchorU(), y - icon.getHeight() * m.getAnchorV(), null);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, mPaint);
            }
        }
    }

    private double scale() {
        return 256 * Math.pow(2, mMap.mZoom) / 360;
    }

    private LatLng toLatLng(float x, float y) {
        return new LatLng(mMap.mTarget.latitude - (y - getHeight() / 2f) / scale(),
                mMap.mTarget.longitude + (x - getWidth() / 2f) / scale());
    }
}
