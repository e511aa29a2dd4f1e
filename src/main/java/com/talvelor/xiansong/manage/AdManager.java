/*
 * Static ad helper. init fetches the "info_h5_ad" operation list from API into adList. getHomeAd
 * cycles through that list, wrapping one entry per call in a HomeData.ListDTO. addAds reads the
 * per-position config from ConfigManager and inserts those wrapped ads into a copy of a list at a
 * fixed spacing. Until the init callback succeeds, adList is null, so getHomeAd returns null and
 * any ad slots added are null.
 */
package com.talvelor.xiansong.manage;

import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.data.HomeData;
import com.talvelor.xiansong.data.OperateData;
import com.talvelor.xiansong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AdManager implements Const {


    private static List<OperateData.ListDTO> adList;
    /**
     * Starts at -1 so the first getHomeAd call lands on index 0, and the value is shared by all
     * callers.
     */
    static int adIndex = -1;
    private static String SHOUYE = "shouye";
    private static String REC = "rec";
    private static String SEARCH = "search";


    public static void init() {
        API.operate("info_h5_ad", data -> {
            if (data.check()) {
                adList = data.data.list;
            }
        });
    }

    public static List<OperateData.ListDTO> getAdList() {
        return adList;
    }

    public static HomeData.ListDTO getHomeAd() {
        if (ListUtils.isEmpty(adList)) {
            return null;
        }
        adIndex++;
        // With 3 ads, successive calls return indices 0, 1, 2, 0, 1, and so on. The reset also
        // covers a list that shrank after a refresh.
        adIndex = adIndex >= adList.size() ? 0 : adIndex;
        HomeData.ListDTO homeAdData = new HomeData.ListDTO();
        homeAdData.ad = adList.get(adIndex);


        return homeAdData;
    }

    public static ConfigData.AdConfigDTO getKaiPingAd() {
        return ConfigManager.getAdConfig("kaiping");
    }

    public static List addAds(List list, String position) {
        if (ConfigManager.getAdConfig(position) == null) {
            return list;
        }
        int split_nums = ConfigManager.getAdConfig(position).split_nums;
        if (split_nums <= 0) {
            return list;
        }
        // The caller's list is copied so the inserts leave the original unchanged.
        List resultList = new ArrayList(list);
        if (ConfigManager.getAdConfig(position).use_which_ad.equals("h5")) {
            // Each insert shifts later items, so the step is split_nums + 1. With split_nums 2 and
            // items a to e, an ad goes in at 2 and then at 5, giving a b AD c d AD e. Using <=
            // lets an ad land at the very end: items a to d give a b AD c d AD.
            for (int i = split_nums; i <= resultList.size(); i += split_nums + 1) {
                resultList.add(i, getHomeAd());
            }
        }

        return resultList;
    }
}
