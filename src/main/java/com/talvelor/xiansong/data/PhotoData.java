/*
 * Groups photos by day: each UserPhotoForDay holds a day value and its photos. UserPhoto doubles
 * as a section entry whose header rows are marked by isHead.
 */
package com.talvelor.xiansong.data;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class PhotoData {

    public List<UserPhotoForDay> photoGroupList;

    public static class UserPhotoForDay {
        public long day;
        public List<UserPhoto> photoList;

        public static class UserPhoto extends JSectionEntity {
            public long fileId;

            public String fileUrl;

            public int fileType;

            public String fileCover;

            public int headPosition;

            public long createTime;

            public long day;

            public boolean isHead;

            /**
             * The only constructor sets just day and the header flag; file fields stay at their
             * defaults until assigned.
             */
            public UserPhoto(long day, boolean isHead) {
                this.isHead = isHead;
                this.day = day;
            }

            @Override
            public boolean isHeader() {
                return isHead;
            }
        }
    }

}
