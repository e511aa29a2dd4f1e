package com.talvelor.xiansong;

import stubserver.ApiServer;

/**
 * Robolectric picks this in place of GlobalApplication in tests: it starts the API stand-in in this
 * JVM on a free port and points AppConfig's host setting at it before the app starts.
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
    }
}
