/*
 * Parses a user's list of dress-up items. Each item has icons and a gif, id, name, status text,
 * type, remaining time, naming, usability flag, sender and user id.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class DressData {

    /**
     * dressedIcon : defaultIcon1.png
     * dressedId : 1
     * dressedName : 幽灵
     * dressedStatus : 不使用中
     * dressedType : 3
     * timeRemaining : 14
     */
    public List<UserDressedBean> list;

    public static class UserDressedBean {
        public String dressedIcon;
        public String dressedGif;
        public int dressedId;
        public String dressedName;
        public String dressedStatus;
        public int dressedType;
        /**
         * timeRemaining is a String even though the sample shows a number, 14.
         */
        public String timeRemaining;
        public String naming;
        public int canUse;
        public String sendName;
        public long userId;
        public String dressedBgIcon;
    }

}
