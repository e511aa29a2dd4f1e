package com.talvelor.xiansong.ui.share.manager;

/**
 * QQ 图片分享，imageUrl 为本地图片路径
 */
public class ShareContentQQPic extends ShareContent {

    private final String mImageUrl;

    public ShareContentQQPic(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }
}
