package com.talvelor.xiansong;

import com.talvelor.xiansong.manage.ConfigManager;

import stubserver.ApiServer;

/**
 * Robolectric picks this in place of GlobalApplication in tests: it starts the API stand-in in this
 * JVM on a free port and points AppConfig's host setting at it before the app starts, then lets the
 * start's config request finish.
 */
public class TestGlobalApplication extends GlobalApplication {

    static ApiServer sServer;

    @Override
    public void onCreate() {
        try {
            if (sServer == null) {
                sServer = ApiServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + sServer.port());
        super.onCreate();
        // as on a device, the config is in before the first screen asks for the feed and its ads
        TestSupport.waitFor(() -> ConfigManager.getAdConfig("index") != null);
    }
}
