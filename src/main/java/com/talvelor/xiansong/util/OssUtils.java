/*
 * Builds Alibaba Cloud OSS clients from temporary STS credentials and composes dated object keys
 * for uploads. The two client factories use identical settings and the application context, and
 * differ only in which static field keeps the latest client. Each path method reads the clock
 * once, then joins a fixed prefix, the year, the month-day and an android_<version>_<suffix> file
 * name. Keys for one kind of upload therefore group into per-day folders.
 */
package com.talvelor.xiansong.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.config.OssConfig;

import java.io.File;
import java.util.Date;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.TimeUtils;

public class OssUtils {

    /**
     * Latest client built by getPrivateOss; each call replaces it with a new OSSClient instead of
     * reusing the previous one.
     */
    private static OSS oss;
    /**
     * Latest client built by getPublicOss, replaced on every call in the same way as oss.
     */
    private static OSS OssIcon;

    public static OSS getPrivateOss(String key, String secret, String token) {
        // Wraps the three temporary STS values exactly as passed in; nothing here checks them.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(key, secret, token);
        //配置信息
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // The client is bound to the global application context and the fixed OssConfig endpoint,
        // so only the credentials vary between calls.
        oss = new OSSClient(GlobalApplication.getGlobalContext(), OssConfig.ENDPOINT, credentialProvider, conf);

        return oss;
    }

    public static OSS getPublicOss(String key, String secret, String token) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(key, secret, token);
        //配置信息
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // Built the same way as in getPrivateOss; the only difference is the field that holds the
        // result.
        OssIcon = new OSSClient(GlobalApplication.getGlobalContext(), OssConfig.ENDPOINT, credentialProvider, conf);

        return OssIcon;
    }

    public static String getIdentityPath(String suffix) {
        // One Date feeds both time parts, so the year and the month-day come from the same instant
        // even when the call straddles midnight at year end.
        Date date = new Date();
        // Result shape is prefix, year, month-day, then android_<app version>_<suffix>; for suffix
        // "a.jpg" the key ends in android_<version>_a.jpg. File.separator is "/" on Android, which
        // matches the slashes inside the prefix. The suffix is appended unchanged, so it must be
        // non-null (String.concat throws on null) and must carry any extension or uniqueness the
        // caller needs.
        return "10013/identity"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getAvatarPath(String suffix) {
        Date date = new Date();
        // Same layout and timestamp rules as getIdentityPath, under the user icon prefix.
        return "10013/user/icon"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getPhotoPath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the user photos prefix.
        return "10013/user/photos"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getAuthPath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the tutor auth prefix.
        return "10013/user/tutor/auth"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getSkillAudioPath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the skill audio prefix.
        return "10013/user/skill/audio"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getColumnPath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the expansion background prefix.
        return "10013/expansion/background"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getChatRoomImagePath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the room image prefix.
        return "10013/room/rtm/img"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

    public static String getReportImagePath(String suffix) {
        Date date = new Date();
        // Same layout as getIdentityPath, under the system report prefix.
        return "10013/system/report"
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.YEAR)
                + File.separator
                + TimeUtils.getTime(date, TimeUtils.MONTH_DAY)
                + File.separator
                + "android".concat("_").concat(AppUtils.getAppVersion()).concat("_")
                .concat(suffix);
    }

}
