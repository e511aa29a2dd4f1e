/*
 * Holds an activity description and a list of goods, each with prices, quantity, activity settings
 * and a selection flag.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class TopUpData {

    public String goodsActivityDescribe;
    public List<Goods> goodsList;

    /**
     * Not static, so each Goods instance needs an enclosing TopUpData instance.
     */
    public class Goods {
        public String activityAward;
        public int activityPrice;
        public int goodsId;
        public String goodsName;
        public double price;
        public int quantity;
        public boolean activitySwitch;
        public boolean isSelect;
    }

}
