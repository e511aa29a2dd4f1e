/*
 * Builds one CharSequence from two strings, each wrapped in its own foreground color span; a null
 * part is left out.
 */
package com.talvelor.xiansong.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    /**
     * 两段文字拼接，各用各的颜色
     */
    public static CharSequence getColorSpannable(String text1, int color1, String text2, int color2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, text1, color1);
        append(builder, text2, color2);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        // The span covers exactly the appended text: for "ab" then "cde", the colors cover 0 to 2
        // and 2 to 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
