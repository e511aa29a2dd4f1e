/*
 * Picks a random int in [min, max), or returns 0 when max does not exceed min.
 */
package com.talvelor.xiansong.util;

import java.util.Random;

public class NumberUtils {

    public static int getRandom(int min, int max) {
        int s = 0;
        if (max > min) {
            s = new Random().nextInt(max - min) + min;
        }
        return s;
    }
}
