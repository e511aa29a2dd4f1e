/*
 * Debounces clicks with one shared timestamp. A call within the window after the last accepted
 * call (500 ms by default) counts as a double click. The View argument is ignored, so taps on
 * different views share the same window.
 */
package com.talvelor.xiansong.util;

import android.view.View;

public class ClickUtils {

    private static long sTime;

    public static boolean check(View v) {
        return !isDoubleClick(v);
    }

    public static boolean isDoubleClick(View v) {
        return isDoubleClick(v, 500);
    }

    public static boolean isDoubleClick() {
        return isDoubleClick(500);
    }

    public static boolean isDoubleClick(long delta) {
        long time = System.currentTimeMillis();
        // Only accepted calls move sTime. With calls at 0, 300 and 600 ms, the second is rejected
        // and the third accepted, since 600 - 0 > 500.
        if (time - sTime > delta) {
            sTime = time;
            return false;
        } else {
            return true;
        }
    }

    private static long fTime;

    public static boolean isDoubleClick(View v, long delta) {

        long time = System.currentTimeMillis();
        if (time - sTime > delta) {
            sTime = time;
            return false;
        } else {
            return true;
        }

    }
}
