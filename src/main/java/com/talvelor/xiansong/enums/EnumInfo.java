/*
 * Constants naming profile fields, such as NICKNAME or AVATAR; EditInfoCallBackEvent holds one in
 * enumInfo to say which field a value belongs to.
 */
package com.talvelor.xiansong.enums;

/**
 * FileName:EnumInfo
 * 编辑资料的行为
 */

public enum EnumInfo {
    NICKNAME, SIGN, AGE, CITY, INTEREST, PROFESSION, SCHOOL, QQ, WX, SEX, AVATAR
}
