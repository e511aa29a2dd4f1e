/*
 * Supplies another guideview overlay step built from view_first2_mask, with the same fixed anchor,
 * fit position and zero offsets as HotMask.
 */
package com.talvelor.xiansong.mask;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.talvelor.xiansong.R;

public class RoomMask implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null root, so the view is not attached to any parent here.
        return inflater.inflate(R.layout.view_first2_mask, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
