/*
 * Adapts a single image path into a banner item, returning the path as the image URL and no title.
 */
package com.talvelor.xiansong.data;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerParent implements BaseBannerInfo {

    public String imagePath;

    public BannerParent(String imagePath) {
        super();
        this.imagePath = imagePath;
    }

    @Override
    public Object getXBannerUrl() {
        return imagePath;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
