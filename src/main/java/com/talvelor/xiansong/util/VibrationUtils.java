/*
 * Runs one vibration of the given length through the application context's Vibrator, and does
 * nothing when that service is unavailable.
 */
package com.talvelor.xiansong.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.talvelor.xiansong.GlobalApplication;

public class VibrationUtils {

    /**
     * 震动 millis 毫秒
     */
    public static void vibration(long millis) {
        Vibrator vibrator = (Vibrator) GlobalApplication.getGlobalContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // API 26 and later use a one-shot VibrationEffect at the default amplitude; older versions
        // use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
