/*
 * Wraps a single orderInfo string returned for a payment order.
 */
package com.talvelor.xiansong.data;

public class AlipayData {

    public String orderInfo;
}
