/*
 * Parses one page of feed posts. haveNext signals more pages, and each entry carries a background,
 * content, publish time, id, labels, display height and the posting user.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class ColumnData {


    public PageData pageData;

    public static class PageData {

        public boolean haveNext;
        public List<Data> data;

        public static class Data {

            public String feedBackground;
            public String feedContent;
            public long publishTime;
            public int feedId;
            public String labelStr;
            public int height;
            public List<InterestData.LabelListBean> labelList;
            public MyOderData.User user;

        }
    }
}
