/*
 * Only the content is set; the title, link and image are null.
 */
package com.talvelor.xiansong.ui.share.manager;

/**
 * 纯文本分享
 */
public class ShareContentText extends ShareContentFields {

    public ShareContentText(String content) {
        super(null, content, null, null);
    }
}
