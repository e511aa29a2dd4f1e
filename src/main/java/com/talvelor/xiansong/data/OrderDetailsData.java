/*
 * Wraps one OrderInfo describing an order's two users, status, countdown, price and sub-price
 * figures, payment, refund and comment details, and the ordered skill.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class OrderDetailsData implements Serializable {
    public OrderInfo orderInfo;

    public static class OrderInfo implements Serializable {
        public String orderId;
        public OrderUser acceptUser;
        public OrderUser sendUser;
        public int orderStatus;
        public int countdown;
        public int skillNum;
        public int skillPrice;
        public int subRate;
        public int subPrice;
        public boolean sub;
        public int realityPrice;
        public long orderTime;
        public int payType;
        public long refundTime;
        public String refundType;
        public int refundPrice;
        public String refundReason;
        public String refundComment;
        public String orderComment;
        public boolean comment;
        public OrderSkill skill;

        public static class OrderSkill implements Serializable {
            public int skillId;
            public String skillName;
            public String skillIcon;
        }

        /**
         * Adds no members, so it carries exactly the fields of MyOderData.User, including
         * userLevel. Since OrderListData reuses OrderInfo, it holds this type as well.
         */
        public static class OrderUser extends MyOderData.User implements Serializable{

        }
    }
}
