/*
 * Builds server and in-app page addresses from one base URL that a system property can override at
 * run time, and tags page URLs with a channel query parameter.
 */
package com.talvelor.xiansong;

/**
 * 地址配置. 接口地址取自系统属性 "xiansong.host", 默认本机回环地址 (本地接口服务).
 */
public final class AppConfig {

    public static final String HOST_PROPERTY = "xiansong.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8090";

    private AppConfig() {
    }

    public static String getHostUrl() {
        // Read on every call, so a property set later takes effect at once.
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    // 站内 h5 页面: 带上渠道参数, 调用方再追加 "&..." 参数
    public static String getBmmUrl(String url) {
        // Picks ? or & by whether a query already exists: page.html becomes page.html?channel=...,
        // and page.html?a=1 becomes page.html?a=1&channel=...
        return url + (url.contains("?") ? "&" : "?") + "channel=" + GlobalApplication.CHANNEL_NAME;
    }

    public static String getRefundAgreement() {
        return getHostUrl() + "/h5/refund.html";
    }

    public static String getTopUpAgreement() {
        return getHostUrl() + "/h5/topup.html";
    }

    public static String getDisciplineAgreement() {
        return getHostUrl() + "/h5/discipline.html";
    }

    public static String getBlindBox() {
        return getHostUrl() + "/h5/blindbox.html";
    }

    public static String getCancellationAgreement() {
        return getHostUrl() + "/h5/cancellation.html";
    }

    public static String getWithdrawalAgreement() {
        return getHostUrl() + "/h5/withdrawal.html";
    }
}
