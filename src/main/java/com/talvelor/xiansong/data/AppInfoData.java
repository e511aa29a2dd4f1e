package com.talvelor.xiansong.data;

/**
 * 更新信息响应类
 *
 * "activeEnv": "stress", 压测环境:pre 测试环境:test 生产环境:pro
 * "agoraMainShow": true, 是否显示声网主页
 * "needForcedUpgrade": "true", 是否需要强制更新
 * "upgradeVersion": "true", 是否需要强制更新
 * "startupAd": 开机广告
 * "reviewFlag": false, 审核开关
 */
public class AppInfoData {

    public String activeEnv;

    public Boolean agoraMainShow;

    /**
     * Boxed Boolean, so null means the value was absent. Unboxing a null in a condition throws
     * NullPointerException.
     */
    public Boolean reviewFlag;

    public Boolean needForcedUpgrade;

    public Boolean upgradeVersion;

    public AppVersionBean appVersion;

    public StartupAdBean startupAd;

    public static class AppVersionBean {
        /**
         * "appType": "company.xiansong.app.android", //应用类型
         * "currentVersionCode": 200, //当前版本号
         * "currentVersionName": "2.0.0", //当前版本名称
         * "id": 3,
         * "lowestForcedVersionCode": null, //最低强制版本号
         * "needForcedUpgrade": false, //是否需要强制更新
         * "upgradeApkUrl": "test.apk", // 最新版apk地址
         * "upgradeCopy": "修复了多处bug" // 更新信息
         */
        public String appType;
        public Integer currentVersionCode;
        public String currentVersionName;
        public Integer id;
        /**
         * Integer because the sample shows null here, so compare it only after a null check.
         */
        public Integer lowestForcedVersionCode;
        public Boolean needForcedUpgrade;
        public String upgradeApkUrl;
        public String upgradeCopy;
    }

    public static class StartupAdBean {
        public String adIcon;
        /**
         * Primitive numbers here, so a missing value reads as 0 rather than null. adId is a long,
         * as the ad ids are (see BannerData).
         */
        public long adId;
        public int targetType;
        public String targetValue;

    }
}
