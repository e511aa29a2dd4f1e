package com.talvelor.xiansong.ui.share.manager;

/**
 * 微信视频分享，url 为视频地址
 */
public class ShareContentVideo extends ShareContent {

    private final String mTitle;
    private final String mContent;
    private final String mUrl;
    private final String mImageUrl;

    public ShareContentVideo(String url, String title, String content, String imageUrl) {
        this.mTitle = title;
        this.mContent = content;
        this.mUrl = url;
        this.mImageUrl = imageUrl;
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getContent() {
        return mContent;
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
