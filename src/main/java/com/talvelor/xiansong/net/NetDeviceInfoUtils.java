/*
 * Builds one JSON string describing the device and app, with a sig field hashed over selected
 * values in a fixed order. A per-thread Random supplies the nonce, and the same timestamp, nonce
 * and ids go into both the hash and the JSON.
 */
package com.talvelor.xiansong.net;

import com.talvelor.xiansong.GlobalApplication;

import java.util.Locale;
import java.util.Random;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.DeviceUtils;

import org.apache.commons.codec.digest.DigestUtils;

class NetDeviceInfoUtils {

    /**
     * Builds the device info JSON, signed with
     * sig = md5(app_id + app_ver + dangerous + device_uuid + imei + nonce + os_type + qd + timestamp + salt).
     */
    static String getDeviceInfo() {
        String appVer = AppUtils.getAppVersion();
        // The nonce and timestamp are read once so the values hashed are exactly the ones written
        // into the JSON.
        int nonce = getNonce();
        final long timestamp = System.currentTimeMillis();
        String deviceUuid = DeviceUtils.getDeviceId();
        final String imei = DeviceUtils.getImei();
        final String dangerous = DeviceUtils.getDangerous();
        // The literal 1 and "android" are the same values the JSON sends as app_id and os_type, so
        // each hashed part has a matching field.
        String sig = DigestUtils.md5Hex(1 + appVer + dangerous + deviceUuid + imei + nonce + "android"
        + GlobalApplication.CHANNEL_NAME + timestamp + "DEVICE_SALT_PLACEHOLDER");
        // Locale.US keeps the digits ASCII, as JSON and the sig's text have them.
        return String.format(Locale.US, "{\"app_id\":%d,\"qd\":\"%s\",\"os_type\":\"%s\",\"device_uuid\":\"%s\",\"app_ver\":\"%s\",\"timestamp\":%d,\"sig\":\"%s\",\"nonce\":%d," +
                        "\"imei\":\"%s\",\"os_version\":\"%s\",\"device_type\":\"%s\",\"brand\":\"%s\",\"model\":\"%s\",\"net_state\":%d,\"dangerous\":\"%s\"}",
                1, GlobalApplication.CHANNEL_NAME, "android", deviceUuid, appVer, timestamp, sig, nonce, imei, DeviceUtils.getAndroidVersion(),
                DeviceUtils.getDeviceType(), DeviceUtils.getBrand(), DeviceUtils.getModel(), DeviceUtils.getNetState(), dangerous);
    }

    /**
     * Gives each thread its own Random, created on that thread's first call to getNonce.
     */
    private static ThreadLocal<Random> sThreadLocal = new ThreadLocal<>();

    private static int getNonce() {
        Random random = sThreadLocal.get();
        if (random == null) {
            // Adding a fresh object's hash code to the clock lets threads that start in the same
            // millisecond still get different seeds.
            long seed = System.currentTimeMillis() + new Object().hashCode();
            random = new Random(seed);
            sThreadLocal.set(random);
        }
        // nextInt with Integer.MAX_VALUE as the bound gives a non-negative nonce from 0 to
        // MAX_VALUE - 1.
        return random.nextInt(Integer.MAX_VALUE);
    }

}
