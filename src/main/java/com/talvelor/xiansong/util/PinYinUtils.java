/*
 * Text helpers for indexing and sizing. getFirstLetter maps a string to an uppercase index letter
 * or #, and calcLength counts CJK characters as width two and every other char as one.
 */
package com.talvelor.xiansong.util;

import android.text.TextUtils;

public class PinYinUtils {

    public static void init() {

    }

    // 获取第一个拼音的首字母
    public static String getFirstLetter(String str) {
        // Only the first char after trimming is converted. A string of only spaces passes this
        // check but trims to empty, so substring would throw.
        if (!TextUtils.isEmpty(str)) {
            String letter = getPinyin(str.trim().substring(0, 1));
            if (letter.length() > 0) {
                letter = letter.substring(0, 1).toUpperCase();
                // Digits, symbols and anything outside A to Z fall through to #.
                if (letter.matches("[A-Z]")) {
                    return letter;
                }
            }
        }
        return "#";
    }


    /**
     * 拼音转换未实现，始终返回空字符串
     */
    public static String getPinyin(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return "";
    }

    /**
     * 计算字符串的长度，双字节字符倍计数
     */
    public static int calcLength(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        return calcLength(s, 0, s.length());
    }

    /**
     * 计算字符串的长度，双字节字符倍计数
     */
    public static int calcLength(CharSequence s, int begin, int end) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        int len = 0;
        // Indices are half-open [begin, end) and must lie within s, or charAt throws. For example,
        // "ab中" over 0..3 gives 1+1+2 = 4.
        for (int i = begin; i < end; i++) {
            char c = s.charAt(i);
            if (isChineseCharacter(c)) {
                len += 2;
            } else {
                len += 1;
            }
        }

        return len;
    }

    public static boolean isChineseCharacter(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5)
                || (c >= 0x2E80 && c <= 0xA4CF)
                || (c >= 0xF900 && c <= 0xFAFF);
    }
}
