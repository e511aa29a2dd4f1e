/*
 * Holds a list of integral log entries, each carrying user and log ids, biz fields, an integral
 * amount, an income flag, and its creation time both as a long and as an integer list.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class MyDetailData {

    public List<DataBean> integralLogList;

    public static class DataBean {
        public int userId;
        public int logId;
        public String bizId;
        public String bizValue;
        public int integrals;
        public boolean income;
        public long createTimestamp;
        public List<Integer> createTime;
    }
}
