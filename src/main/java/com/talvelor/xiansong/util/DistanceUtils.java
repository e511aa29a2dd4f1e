/*
 * Shows distances under 1000 as truncated whole metres, and larger ones as kilometres rounded
 * half-up to two places.
 */
package com.talvelor.xiansong.util;

import java.math.BigDecimal;

public class DistanceUtils {
    public static String formatDistance(double distance) {
        if (distance < 1000) return ((int)distance) + "米";
        else {
            distance = distance / 1000;
            BigDecimal b = new BigDecimal(distance);
            // 1234 gives "1.23km". 1500 gives "1.5km", since a double prints without trailing
            // zeros.
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return f1+"km";
        }
    }
}
