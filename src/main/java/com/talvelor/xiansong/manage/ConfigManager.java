/*
 * Holds the app's ConfigData in memory, backed by CONFIG storage. init loads the stored copy or an
 * empty one, then asks the API for the base config and stores the file URL prefix and ad list
 * through sava. The other methods read or update mConfigData directly, so init must run first and
 * again after delete. The agreement, location and isFirst flags are strings, where empty or "0"
 * means not set.
 */
package com.talvelor.xiansong.manage;

import android.text.TextUtils;

import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.data.ConfigData;

public class ConfigManager implements StorageSchema, Const {

    private final static String TAG = "ConfigManager";
    private static ConfigData mConfigData;

    // 初始化
    public static void init() {
        mConfigData = CONFIG.get();
        if (mConfigData == null) {
            mConfigData = new ConfigData();
        }
        API.getConfigBase(data -> {
            if (data.check()) {
                sava(data.data);
            }
        });
    }

    /**
     * Only the two server-side fields are overwritten, so the locally saved agreement, location
     * and isFirst flags survive a refresh.
     */
    public static void sava(ConfigData data) {
        mConfigData.file_url_prefix = data.file_url_prefix;
        mConfigData.ad_config = data.ad_config;
        CONFIG.save(mConfigData);
    }

    public static ConfigData.AdConfigDTO getAdConfig(String position) {
        // Linear scan in which the first entry whose position matches wins. Returns null when
        // there is no config or no match, which AdManager treats as no ads.
        if (mConfigData.ad_config != null && mConfigData.ad_config.size() != 0) {
            for (int i = 0; i < mConfigData.ad_config.size(); i++) {
                if (mConfigData.ad_config.get(i).position.equals(position)) {
                    return mConfigData.ad_config.get(i);
                }
            }
        }
        return null;
    }


    public static String getFileUrl() {
        return mConfigData.file_url_prefix;
    }


    /**
     * 删除数据
     */
    public static void delete() {
        CONFIG.delete();
        mConfigData = null;
    }

    public static void saveIsFirst(String firstLoad) {
        mConfigData.isFirst = firstLoad;
        CONFIG.save(mConfigData);
    }

    public static void saveAgree(String agreement) {
        mConfigData.agreement = agreement;
        CONFIG.save(mConfigData);
    }

    public static boolean getAgree() {
        // True when the cache was cleared by delete, or when agreement is set to something other
        // than "0". For example, "1" gives true, while "" or "0" gives false.
        return mConfigData == null || (!TextUtils.isEmpty(mConfigData.agreement) && !"0".equals(mConfigData.agreement));
    }

    public static void saveLocation(String location) {
        mConfigData.location = location;
        CONFIG.save(mConfigData);
    }

    public static boolean getLocation() {
        // Same rule as getAgree, applied to the location flag.
        return mConfigData == null || (!TextUtils.isEmpty(mConfigData.location) && !"0".equals(mConfigData.location));
    }


    public static boolean getIsFirst() {
        // Unlike the two getters above, a null cache gives false here. Otherwise the result is
        // true only while isFirst is empty or "0".
        return mConfigData != null && (TextUtils.isEmpty(mConfigData.isFirst) || "0".equals(mConfigData.isFirst));
    }

}
