/*
 * Describes rooms as a paged list with a next-page flag plus a separate roomList. Each room
 * carries ids, names, a category, an owner, current-user info, and publisher and subscriber lists.
 * PublisherList is the type of all four member-related fields: both lists, ownerUser and
 * curUserInfo.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;
import java.util.List;

public class RecommendData implements Serializable {

    public PageData pageData;
    public List<RoomList> roomList;

    public static class PageData {
        public boolean haveNext;
        public List<RoomList> data;
    }

    public static class RoomList implements Serializable {
        public int roomId;
        public String roomName;
        public String roomDesc;
        public String roomIcon;
        public String roomChannelCode;
        public long createTime;
        public String roomShowId;
        public RoomCategory roomCategory;

        public List<PublisherList> publisherList;
        public List<PublisherList> subscriberList;


        public PublisherList ownerUser;
        /**
         * Boxed, so both this and relationStatus stay null when absent and need a null check
         * before unboxing.
         */
        public Integer ownerAtRoomId;
        public Integer relationStatus;
        public PublisherList curUserInfo;

        public static class PublisherList implements Serializable {
            public int userId;
            public String nickName;
            public String userIcon;
            public int userSex;
            public int identityAuthStatus;
            public int memberRole;

            /**
             * Starts true, unlike the other flags here, so a newly made member entry counts as
             * selected.
             */
            public boolean isSelect = true;

            public boolean manager;

            public int userStatus;
        }

        public static class RoomCategory implements Serializable {

            public int categoryId;
            public String categoryName;
        }
    }
}
