/*
 * Holds two lists of MyOderData.Skill entries, a general list and a hot list.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.List;

public class SkillListData  implements Serializable {

    public List<MyOderData.Skill> skillList;
    public List<MyOderData.Skill> hotSkillList;
}
