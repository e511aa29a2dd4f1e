package com.talvelor.xiansong;

import com.talvelor.xiansong.manage.ConfigManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import stubserver.ApiServer;

/**
 * Robolectric picks this in place of GlobalApplication in tests: it starts the API stand-in in this
 * JVM on a free port and points AppConfig's host setting at it before the app starts, then lets the
 * start's config request finish. Each test's requests answer before it ends, into its own application.
 */
public class TestGlobalApplication extends GlobalApplication implements TestLifecycleApplication {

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
        TestSupport.countRequests();
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + sServer.port());
        super.onCreate();
        // as on a device, the config is in before the first screen asks for the feed and its ads
        TestSupport.waitFor(() -> ConfigManager.getAdConfig("index") != null);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestSupport.finishRequests();
    }
}
