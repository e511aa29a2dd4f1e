/*
 * Helpers for share requests: a time-based transaction tag, and a bitmap encoder that tries to
 * keep the bytes within 32 KB.
 */
package com.talvelor.xiansong.ui.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    public static String buildTransaction(final String type) {
        // The tag is the type followed by the current milliseconds; a null type gives the digits
        // alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 先按PNG压缩，超过32K时逐步降低JPEG质量，直到不超过32K或质量降至下限；bitmap 为空时返回 null
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // JPEG qualities tried are 100, then 90, down to 20, and the loop stops once options
        // reaches 10, so the result can still exceed 32 KB.
        while (output.toByteArray().length > 32 * 1024 && options > 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }
}
