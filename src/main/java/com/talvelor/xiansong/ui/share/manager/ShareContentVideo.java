/*
 * The constructor takes the link first and reorders it into the superclass's title, content, url,
 * image order.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 微信视频分享，url 为视频地址
 */
public class ShareContentVideo extends ShareContentFields {

    public ShareContentVideo(String url, String title, String content, String imageUrl) {
        super(title, content, url, imageUrl);
    }
}
