/*
 * Wraps a list of skill entries that can be shown as banner items. Each TutorSkill reports its
 * icon as the banner image and its name as the banner title.
 */
package com.talvelor.xiansong.data.message;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.List;


public class MessageSkillLisData {

    public List<TutorSkill> list;

    /**
     * Implementing BaseBannerInfo lets a list of skills go to the banner view with no conversion
     * step. Serializable lets entries pass wherever Java serialization is required.
     */
    public static class TutorSkill implements Serializable, BaseBannerInfo {
        public int skillId;
        public String skillName;
        public String skillIcon;
        public String skillTextDesc;
        public int skillPrice;

        public TutorSkill(int skillId, String skillName, String skillIcon, String skillTextDesc, int skillPrice) {
            this.skillId = skillId;
            this.skillName = skillName;
            this.skillIcon = skillIcon;
            this.skillTextDesc = skillTextDesc;
            this.skillPrice = skillPrice;
        }

        /**
         * Returns the icon string as the image source, and a null icon passes through unchanged.
         */
        @Override
        public Object getXBannerUrl() {
            return skillIcon;
        }

        @Override
        public String getXBannerTitle() {
            return skillName;
        }
    }
}
