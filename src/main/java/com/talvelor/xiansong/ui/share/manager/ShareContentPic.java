package com.talvelor.xiansong.ui.share.manager;

/**
 * 图片分享，imageUrl 为本地图片路径
 */
public class ShareContentPic extends ShareContent {

    private final String mImageUrl;

    public ShareContentPic(String imageUrl) {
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
