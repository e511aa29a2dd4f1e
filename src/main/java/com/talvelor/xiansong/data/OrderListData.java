/*
 * Holds one page of OrderInfo entries plus a flag telling whether another page follows.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class OrderListData {

    public PageData pageData;

    public static class PageData {
        public boolean haveNext;
        public List<OrderDetailsData.OrderInfo> data;
    }
}
