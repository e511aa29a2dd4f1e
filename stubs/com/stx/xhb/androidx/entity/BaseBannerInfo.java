// Stand-in for XBanner's BaseBannerInfo (XBanner is not served): the banner item interface the app's data implements.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
