/*
 * Scales design pixels linearly by the current screen width.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.content.res.TypedArray;

import aldevel.appbase.util.ScreenUtils;

/**
 * 设计稿宽度1080px，按屏幕宽度等比换算
 */
public class AutoUtils {

    private static final float DESIGN_WIDTH = 1080f;

    public static int getValue(float designPx) {
        // Example: on a 720px-wide screen, 540 design px gives round(540*720/1080) = 360.
        return Math.round(designPx * ScreenUtils.getScreenWidth() / DESIGN_WIDTH);
    }

    public static int getAutoLayoutSize(Context context, TypedArray array, int index, int defValue) {
        if (!array.hasValue(index)) {
            return defValue;
        }
        // getDimension has already converted the attribute's unit to pixels before scaling; an
        // absent attribute returns defValue unscaled.
        return getValue(array.getDimension(index, defValue));
    }
}
