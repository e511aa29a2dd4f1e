/*
 * Stores title, content, link and image in final fields and returns them from the ShareContent
 * getters, with music always null. Subclasses add only a constructor that chooses which fields to
 * fill.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 分享内容的字段; 子类只决定走哪条分享路径
 */
abstract class ShareContentFields extends ShareContent {

    private final String mTitle;
    private final String mContent;
    private final String mUrl;
    private final String mImageUrl;

    ShareContentFields(String title, String content, String url, String imageUrl) {
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImageUrl = imageUrl;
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
