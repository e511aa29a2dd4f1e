/*
 * Wraps the created order, reusing OrderDetailsData.OrderInfo as its shape.
 */
package com.talvelor.xiansong.data;

public class CreateOrderData {

    /**
     * orderInfo : {"id":"154","userId":"30009","targetType":null,"targetId":"30009","title":null,"amount":null,"flag":"0","payType":"1","payStatus":"-1","createTime":"20220711190132"}
     */

    public OrderDetailsData.OrderInfo orderInfo;
}
