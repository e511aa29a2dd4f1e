/*
 * Display strings for how an item is obtained: pickup only, mail only, or either.
 */
package com.talvelor.xiansong.consts;

public interface AcqMethod {
    String ALL = "自取和邮寄均可";
    String INVITE = "仅自取";
    String MAIL = "仅邮寄";
}
