/*
 * Supplies two InputFilter implementations for Android text fields; each returns null to accept an
 * edit unchanged or an empty string to drop all of the inserted text. One drops any insertion that
 * contains a high surrogate and can show a toast, and the other caps the total length as measured
 * by PinYinUtils.calcLength.
 */
package com.talvelor.xiansong.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import aldevel.appbase.util.ToastUtil;

public class InputFilterUtils {
    /**
     * 不允许输入emoji表情
     */
    public static class EmojiFilter implements InputFilter{

        private String message;

        public EmojiFilter(String message) {
            this.message = message;
        }
   
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for(int i=0;i<source.length();i++){
                // Scans the whole source, not only start..end; a high surrogate marks a character
                // outside the Basic Multilingual Plane, which covers most emoji.
                if(Character.isHighSurrogate(source.charAt(i))){
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.showMessage(message);
                    }
                    return "";
                }
            }
            return null;
        }
   
    }

    /**
     * 字符长度过滤
     */
    public static class LengthInputFilter implements InputFilter {
        private final int mMax;
   
        public LengthInputFilter(int max) {
            mMax = max;
        }
   
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int startIndex = Math.max(0, start);
            int endIndex = Math.min(end, source.length());
            int destStart = Math.max(0, dstart);
            int destEnd = Math.min(dend, dest.length());
            // Room left is max minus the measured length of dest outside the replaced range; e.g.
            // max 10, with dest measuring 8 and 2 of it being replaced, gives keep 4, so a source
            // measuring 4 passes and one measuring 5 is dropped whole rather than truncated.
            int keep = mMax-(PinYinUtils.calcLength(dest, 0, dest.length())-PinYinUtils.calcLength(dest,destStart,destEnd));
            if(keep <= 0) {
                return "";
            } else {
                return keep >= PinYinUtils.calcLength(source, startIndex, endIndex) ? null : "";
            }
        }
    }
}
