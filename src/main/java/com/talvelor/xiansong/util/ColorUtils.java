/*
 * Resolves a color resource through the most recent activity's resources.
 */
package com.talvelor.xiansong.util;

import com.talvelor.xiansong.GlobalApplication;

public class ColorUtils {
    public static int getColor(int colorId) {
        return GlobalApplication.getLatestActivity().getResources().getColor(colorId);
    }
}
