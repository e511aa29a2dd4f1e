/*
 * Carries one share request as a Parcelable: link, title, text, image and a type code. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, and CREATOR
 * rebuilds instances from that layout.
 */
package com.talvelor.xiansong.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容。type：0 网页，1 图片，3 文本，其余为视频。
 */
public class ShareBean implements Parcelable {

    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private int type;

    public ShareBean(String shareUrl, String shareTitle, String shareContent, String shareImg, int type) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImg = shareImg;
        this.type = type;
    }

    protected ShareBean(Parcel in) {
        // This must mirror writeToParcel exactly: four strings, then the int. A new field has to
        // be added at the same position in both places.
        shareUrl = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImg = in.readString();
        type = in.readInt();
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null by readString.
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImg);
        dest.writeInt(type);
    }
}
