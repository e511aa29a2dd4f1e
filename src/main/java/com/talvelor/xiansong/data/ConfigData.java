package com.talvelor.xiansong.data;

import java.util.List;

/**
 * isFirst, location and agreement are declared as Strings rather than booleans or objects, so
 * callers must parse them.
 */
public class ConfigData {

    /**
     * isFirst : false
     * ad_config : [{"position":"指定位置","use_which_ad":"广点通","ratio":0.5},{"position":"其他位置","use_which_ad":"穿山甲","ratio":0.5}]
     * begin_ad_config : 1,2,3,4,0
     * hx_token : <HX_TOKEN>
     * location : {"agree":true,"choose":true}
     * agreement : {"privacyAgreement":"http:://baidu.com","userAgreement":"wqeq"}
     */

    public String isFirst;
    public String location;
    public String agreement;
    public List<AdConfigDTO> ad_config;
    public String file_url_prefix;
    public int timestamp;

    /**
     * Each entry holds position, use_which_ad and an int split_nums.
     */
    public static class AdConfigDTO {
        /**
         * position : 指定位置
         * use_which_ad : 广点通
         * ratio : 0.5
         */

        public String position;
        public String use_which_ad;
        public int split_nums;
    }
}
