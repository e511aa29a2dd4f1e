/*
 * Parses a list of ads for a banner carousel. Each AdData implements the banner library's item
 * interface by returning its image URL and a null title.
 */
package com.talvelor.xiansong.data;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.List;

public class BannerData {

    public List<AdData> adList;

    /**
     * adId is a long because sample ids such as 1669250995552997378 exceed the int range.
     */
    public static class AdData implements BaseBannerInfo {
        /**
         * adId : 1669250995552997378
         * adImageApp : https://t7.baidu.com/it/u=1997297393,540100459&fm=193&f=GIF
         * targetValue : 社会人
         * targetType : 1
         */

        public long adId;
        public String adImageApp;
        public String targetValue;
        public int targetType;

        @Override
        public Object getXBannerUrl() {
            return adImageApp;
        }

        @Override
        public String getXBannerTitle() {
            return null;
        }

        public AdData(String adImageApp) {
            this.adImageApp = adImageApp;
        }

        public AdData() {
        }
    }
}
