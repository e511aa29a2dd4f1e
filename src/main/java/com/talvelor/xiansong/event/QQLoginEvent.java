/*
 * Event carrying the openID and accessToken strings together as a pair in one post.
 */
package com.talvelor.xiansong.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * FileName:QQLoginEvent
 */

public class QQLoginEvent extends BaseEvent {
    public String openID;
    public String accessToken;

    public QQLoginEvent(String openID, String accessToken) {
        this.openID = openID;
        this.accessToken = accessToken;
    }
}
