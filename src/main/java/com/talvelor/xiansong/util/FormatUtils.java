/*
 * Formats counts, relative times, width-limited strings and prices for display with Chinese unit
 * text; formatTime uses the three shared date formats to choose between a relative phrase and a
 * calendar date.
 */
package com.talvelor.xiansong.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
	
	/**
	 * Comparing the "yyyy" strings of both dates decides whether formatTime shows the year.
	 */
	private static SimpleDateFormat YEAR_FORMANT = new SimpleDateFormat("yyyy", Locale.US);
	private static SimpleDateFormat DATE_FORMANT1 = new SimpleDateFormat("M月d日", Locale.getDefault());
	private static SimpleDateFormat DATE_FORMANT2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
	
	/**
	 * 超过1W变成m.m万
	 */
	public static String formatNum(int num){
		// E.g. 999 gives "999", 1005 gives "1,005", 12345 gives "1.2w"; negative numbers fall into
		// the first branch unchanged.
		if(num < 1000){
			return Integer.toString(num);
		}else if(num < 10000){
			return String.format(Locale.getDefault(), "%d,%03d", (num/1000), (num%1000));
		}else{
			return String.format(Locale.getDefault(), "%.1fw", ((float)num)/10000);
		}
	}
	
	/**
	 * unixTime is in seconds and 0 gives an empty string; under a minute, future times with
	 * negative delta included, gives "刚刚"; delta 7200 gives "2小时前", 3 days "3天前", and 4 days or
	 * more a calendar date with the year only when it differs from the current year.
	 */
	public static String formatTime(long unixTime){
		if (unixTime == 0) {
			return "";
		}

		int current = (int) (System.currentTimeMillis() / 1000);
		
		long delta = current - unixTime;
		
		if(delta < 60){
			return "刚刚";
		}else if(delta < 3600){
			return delta / 60 + "分钟前";
		}else if(delta < 86400){
			return delta / 3600 + "小时前";
		}else if(delta < 4 * 86400){
			return delta / 86400 + "天前";
		}else{
			Date sentDate = new Date(unixTime * 1000);
			Date curDate = new Date((long)current * 1000);
			String sentYear = YEAR_FORMANT.format(sentDate);
			String currentYear = YEAR_FORMANT.format(curDate);
			SimpleDateFormat displayDateFormat = sentYear.equals(currentYear) ? DATE_FORMANT1 : DATE_FORMANT2;
			
			return displayDateFormat.format(sentDate);
		}
	}
	
	/***
	 * 限制字符串长度（一个中文字符计为两个，其他为一个）
	 * 超出部分使用省略号
	 */
	public static String formatStr(String rawString, int maxLength) {
		// Characters up to 0xFF weigh 1, others 2; a string no longer than maxLength/2 fits even
		// if every character is wide. E.g. "abcdef" with maxLength 4 counts a to d up to 4, 'e'
		// would make 5, so "abcd..." is returned.
		if (TextUtils.isEmpty(rawString) || maxLength <= 0) {
			return "";
		}
		
		final int len = rawString.length();
		if (len <= maxLength / 2) {
			return rawString;
		} else {
			int count = 0;
			for (int i = 0; i < len; i++) {
				// The character's own weight counts, so the one that overflows is cut too.
				if (count + (rawString.charAt(i) <= 0xFF ? 1 : 2) > maxLength) {
					return rawString.substring(0, i) + "...";
				} else if (rawString.charAt(i) <= 0xFF) {
					count++;
				} else {
					count += 2;
				}
			}
		}
		
		// Reached when the whole weight fits, e.g. "abc" with maxLength 4.
		return rawString;
	}

	/**
	 * Up to four decimals with trailing zeros dropped, e.g. 12.50 gives "12.5" and 3.14159 gives
	 * "3.1416".
	 */
	public static String getPrice(double money) {
		DecimalFormat df = new DecimalFormat("###.####");
		return df.format(money);
	}
}
