/*
 * Forwards the title, content, link and image unchanged to the field holder.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * QQ 空间分享
 */
public class ShareContentQZone extends ShareContentFields {

    public ShareContentQZone(String title, String content, String url, String imageUrl) {
        super(title, content, url, imageUrl);
    }
}
