/*
 * Wraps one WithdrawInfoBean holding an availability flag, a level, bank details, balance and
 * freeze amounts, a week date, a count string and an int rate.
 */
package com.talvelor.xiansong.data;

/**
 * 
 *************************************
 * @category 提现状态信息
 * @explain
 *************************************
 */
public class WithdrawStatusData {

    public WithdrawInfoBean withdrawInfo;

    public static class WithdrawInfoBean {
        public boolean have;
        public String tutorLevel;
        public String bankName;
        public String bankCardNumber;
        /**
         * Boxed, so this and balanceWithdrawFreeze can be null and need a check before unboxing.
         */
        public Integer balance;
        public Integer balanceWithdrawFreeze;
        public String weekDate;
        public String withdrawNum;
        public int procedureRates;

    }
}
