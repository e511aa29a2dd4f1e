package com.talvelor.xiansong.ui.share.manager;

/**
 * 纯文本分享
 */
public class ShareContentText extends ShareContent {

    private final String mContent;

    public ShareContentText(String content) {
        this.mContent = content;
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
        return mContent;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }
}
