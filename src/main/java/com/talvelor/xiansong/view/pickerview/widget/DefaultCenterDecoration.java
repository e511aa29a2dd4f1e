/*
 * Draws the two lines around a picker's centre row. Colour and width are copied from the static
 * defaults when an instance is built.
 */
package com.talvelor.xiansong.view.pickerview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 选中项上下两条分隔线。静态默认值在创建时读取，修改后影响之后创建的所有 PickerView。
 */
public class DefaultCenterDecoration {
    public static float sDefaultLineWidth = 1;
    public static int sDefaultLineColor = Color.LTGRAY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The defaults are read only here, so later changes to them do not restyle an existing
     * decoration.
     */
    public DefaultCenterDecoration() {
        mPaint.setColor(sDefaultLineColor);
        mPaint.setStrokeWidth(sDefaultLineWidth);
    }

    public void drawIndicator(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawLine(left, top, right, top, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
    }
}
