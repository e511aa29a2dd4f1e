/*
 * Forwards the title, content, link and image to the field holder without change.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 微信网页分享
 */
public class ShareContentWebPage extends ShareContentFields {

    public ShareContentWebPage(String title, String content, String url, String imageUrl) {
        super(title, content, url, imageUrl);
    }
}
