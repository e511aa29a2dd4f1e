/*
 * Single-constant set; SettingEvent carries one in enumSetting alongside a position.
 */
package com.talvelor.xiansong.enums;

/**
 * FileName:EnumSetting
 */

public enum EnumSetting {
    CACHE
}
