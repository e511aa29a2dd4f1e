/*
 * Event carrying a double price and an int goodsId together in one post.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

public class TopUpEvent extends BaseEvent {
    public double price;
    public int goodsId;

    public TopUpEvent(double price, int goodsId) {
        this.price = price;
        this.goodsId = goodsId;
    }
}
