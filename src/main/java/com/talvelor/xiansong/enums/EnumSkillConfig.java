/*
 * Three modes, TIME, WEEK and NONE; OrderTimeEvent carries one in its enumSkillConfig field.
 */
package com.talvelor.xiansong.enums;

/**
 * FileName:EnumSkillConfig
 */

public enum EnumSkillConfig {
    TIME, WEEK, NONE
}
