/*
 * Passes all four fields through unchanged, in the superclass's order.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * QQ 网页分享
 */
public class ShareContentQQ extends ShareContentFields {

    public ShareContentQQ(String title, String content, String url, String imageUrl) {
        super(title, content, url, imageUrl);
    }
}
