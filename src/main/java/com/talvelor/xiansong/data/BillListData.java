/*
 * Parses one page of bill entries. haveNext tells whether another page follows, and each entry
 * records account, mode, amount, balance after, time and remark.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class BillListData {

    public PageData pageData;

    public static class PageData {

        public boolean haveNext;
        public List<Data> data;

        public static class Data {

            public String dealAccount;
            public int dealMode;
            public String dealAmount;
            public String dealAfterAmount;
            public String createTime;
            public String dealComment;

        }
    }
}
