/*
 * Display strings for order states: pending review, released, exchanging, ended, review failed and
 * delisted.
 */
package com.talvelor.xiansong.consts;

public interface OrderStatus {
    String AUDIT = "待审核";
    String RELEASE = "已发布";
    String REPLACEMENT = "置换中";
    String END = "已结束";
    String AUDIT_FAILURE = "审核失败";
    String DOWN_SHELVES = "下架";
}
