/*
 * One skill configuration row made of a name, value, hint and an EnumSkillConfig kind, all set by
 * the single constructor.
 */
package com.talvelor.xiansong.data;

import com.talvelor.xiansong.enums.EnumSkillConfig;

public class SkillConfigData {

    public String name;
    public String value;
    public String hint;
    public EnumSkillConfig enumSkillConfig;

    public SkillConfigData(String name, String value, String hint, EnumSkillConfig enumSkillConfig) {
        this.name = name;
        this.value = value;
        this.hint = hint;
        this.enumSkillConfig = enumSkillConfig;
    }
}
