/*
 * Image-only content: the title, text and link are passed as null.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 图片分享，imageUrl 为本地图片路径
 */
public class ShareContentPic extends ShareContentFields {

    public ShareContentPic(String imageUrl) {
        super(null, null, null, imageUrl);
    }
}
