/*
 * Abstract source of the URL, title, text, image and music values that share managers read when
 * building a request.
 */
package com.talvelor.xiansong.ui.share.manager;

public abstract class ShareContent {


    public abstract String getURL();

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract String getMusicUrl();

}
