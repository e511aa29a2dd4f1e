package com.talvelor.xiansong.ui.share.manager;

/**
 * 微信网页分享
 */
public class ShareContentWebPage extends ShareContent {

    private final String mTitle;
    private final String mContent;
    private final String mUrl;
    private final String mImageUrl;

    public ShareContentWebPage(String title, String content, String url, String imageUrl) {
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
