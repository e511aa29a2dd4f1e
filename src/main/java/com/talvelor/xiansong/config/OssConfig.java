/*
 * Holds static file-storage settings: private and public bucket names with their base URLs, plus
 * an endpoint read from AppConfig once, when the class loads.
 */
package com.talvelor.xiansong.config;

import com.talvelor.xiansong.AppConfig;

public class OssConfig {
    public static final String PRIVATE_BUCKET = "lw-private-file";

    // 本机: AppConfig 的接口地址设置 (默认回环地址)
    public static String ENDPOINT = AppConfig.getHostUrl();

    public static String PRIVATE_BASE_URL = "https://" + PRIVATE_BUCKET + ".oss-cn-beijing.aliyuncs.com";

    public static String PUBLIC_BUCKET = "lw-public-file";

    public static String PUBLIC_BASE_URL = "https://file.media-host.example";
}
