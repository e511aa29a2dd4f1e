/*
 * Fills only the image; the title, text and link stay null.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * QQ 图片分享，imageUrl 为本地图片路径
 */
public class ShareContentQQPic extends ShareContentFields {

    public ShareContentQQPic(String imageUrl) {
        super(null, null, null, imageUrl);
    }
}
