/*
 * Forwards the title, content, link and image unchanged; only the class distinguishes it from the
 * QQ and web page types.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 朋友圈分享（由 SinaEntryActivity 发起）
 */
public class ShareContentSinaText extends ShareContentFields {

    public ShareContentSinaText(String title, String content, String url, String imageUrl) {
        super(title, content, url, imageUrl);
    }
}
