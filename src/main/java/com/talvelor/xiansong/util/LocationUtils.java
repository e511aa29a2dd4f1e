/*
 * Holds one AMap location client built from the application context and hands it out, creating it
 * on the first request.
 */
package com.talvelor.xiansong.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.talvelor.xiansong.GlobalApplication;

/**
 * 高德定位：全局只有一个定位客户端，调用方各自设置监听后 startLocation。
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";
    private static AMapLocationClient sLocationClient;

    /**
     * 用户同意隐私政策后调用
     */
    public static void init() {
        Context context = GlobalApplication.getGlobalContext();
        // The privacy show and agree calls come before the client is constructed; if construction
        // throws, the client stays null.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            sLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            MyLogs.e(TAG, "定位初始化失败:" + e);
        }
    }

    public static AMapLocationClient getAMapLocationClient() {
        // A null client triggers init again, which also records privacy agreement, and the result
        // may still be null.
        if (sLocationClient == null) {
            init();
        }
        return sLocationClient;
    }
}
