/*
 * Wraps a single MyOderData.UserSkillList entry in a serializable holder.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class SingleSkillData implements Serializable {

    public MyOderData.UserSkillList userSkill;
}
