/*
 * Groups a user's skill entries, order settings, order income totals and an overall open flag into
 * one serializable object. Each UserSkillList ties a Skill and a User to a price, a level and text
 * and audio descriptions. It also carries SkillTemplate groups, whose SkillTemplateData items hold
 * a name, a value, a default value, an audit flag and an EnumSkillInfoJump. Other classes in this
 * package reuse User, Skill and UserSkillList: OrderUser extends User, SearchUserData lists Users,
 * SkillListData lists Skills and SingleSkillData wraps a UserSkillList. A field change here
 * therefore reaches those classes too.
 */
package com.talvelor.xiansong.data;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.talvelor.xiansong.enums.EnumSkillInfoJump;

import java.io.Serializable;
import java.util.List;

public class MyOderData implements Serializable {
    public List<UserSkillList> userSkillList;
    public Settings settings;
    public OrderIncome orderIncome;
    public boolean skillOpen;

    public static class UserSkillList implements Serializable {
        public int id;
        public boolean skillOpen;
        public Skill skill;
        public User user;
        public String skillQualificationsIcon;
        public int skillStatus;
        /**
         * 技能等级
         */
        public String skillLevel;
        /**
         * 文字解说
         */
        public String skillTextDesc;
        /**
         * 语音解说
         */
        public String skillAudioDesc;
        /**
         * 技能价格
         */
        public int skillPrice;
        /**
         * Each template holds its own item list, and each item repeats the template's tempId.
         */
        public List<SkillTemplate> skillExtInfo;
    }

    public static class SkillTemplate implements Serializable {
        public String tempName;
        public int tempId;
        public List<SkillTemplateData> skillTemplateDataList;
    }

    public static class SkillTemplateData implements Serializable {
        public String dataName;
        public String dataValue;
        public String dataDefaultValue;
        public int dataId;
        public int tempId;
        public boolean needAudit;
        /**
         * Starts at 3; only the two-argument constructor changes it, and the five-argument
         * constructor leaves it at 3.
         */
        public int type = 3;
        /**
         * Starts as POPUP_INFO; only the five-argument constructor replaces it, and it becomes
         * null if null is passed there.
         */
        public EnumSkillInfoJump enumSkillInfoJump = EnumSkillInfoJump.POPUP_INFO;

        /**
         * Sets only name and type, so value, default value, both ids and needAudit keep Java
         * defaults (null, 0, false) and the jump kind stays POPUP_INFO.
         */
        public SkillTemplateData(String dataName, int type) {
            this.dataName = dataName;
            this.type = type;
        }

        /**
         * Sets the display fields, audit flag and jump kind, while type stays 3 and dataId and
         * tempId stay 0.
         */
        public SkillTemplateData(String dataName, String dataValue, String dataDefaultValue, boolean needAudit, EnumSkillInfoJump enumSkillInfoJump) {
            this.dataName = dataName;
            this.dataValue = dataValue;
            this.dataDefaultValue = dataDefaultValue;
            this.needAudit = needAudit;
            this.enumSkillInfoJump = enumSkillInfoJump;
        }
    }


    /**
     * Serves as both header rows and ordinary skill rows of a section list, told apart only by
     * isHead.
     */
    public static class Skill extends JSectionEntity implements Serializable {
        public int skillType;
        public String headTitle;
        public int categoryId;
        public String skillIcon;
        public int skillId;
        public String skillName;
        public boolean isSelect;

        public long createTime;
        /**
         * Boxed, so unlike the int skillStatus in UserSkillList it can be null.
         */
        public Integer skillStatus;

        public boolean isHead;

        /**
         * 上传范例图
         */
        public String exampleImage;

        /**
         * Reports header status to the JSectionEntity base straight from isHead.
         */
        @Override
        public boolean isHeader() {
            return isHead;
        }

        /**
         * The only constructor sets just the header title and flag, so skill fields keep their
         * defaults until they are assigned.
         */
        public Skill(String headTitle, boolean isHead) {
            this.headTitle = headTitle;
            this.isHead = isHead;
        }
    }

    public static class Settings implements Serializable {
        public int orderStartDate;
        public int orderEndDate;
        public int orderStartTime;
        public int orderEndTime;
        public String youngModeSafetyCode;
        public int userId;
    }

    public static class User implements Serializable {
        public long userId;
        public String emId;
        public String nickName;
        public String userIcon;
        /**
         * Boxed, so a missing value stays null rather than 0 and needs a null check before
         * unboxing; the same holds for userBirthday.
         */
        public Integer userSex;
        public int userStatus;
        public String userSign;
        public Long userBirthday;
        public String userHometown;
        public String userSchool;
        public String userProfession;
        public int userRole;
        public String userWX;
        public String userQQ;
        public int identityAuthStatus;
        public String userLabelStr;
        /**
         * Its element type is the LabelListBean nested in SystemInterestData.
         */
        public List<SystemInterestData.LabelListBean> userLabelList;
        public boolean online;
        public int userRelation;

        public UserLevel userLevel;

        public static class UserLevel implements Serializable {
            public int userId;
            public int userLevel;
            public int userExp;
            public int levelExp;
            public int maxLevel;
        }
    }

    public static class OrderIncome implements Serializable {
        public int orders;
        public int num;
        public long income;
    }

}
