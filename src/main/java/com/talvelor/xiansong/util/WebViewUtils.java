/*
 * Creates and tears down WebViews added in code. Creation configures the settings and attaches the
 * view; teardown detaches it before destroying it.
 */
package com.talvelor.xiansong.util;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    /**
     * 创建 WebView 并按 height 加入 parent（宽度铺满），调用方只需再设置 client 与加载地址
     */
    public static WebView createWebView(ViewGroup parent, int height) {
        WebView webView = new WebView(parent.getContext());
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled, and the wide viewport with overview mode fits
        // pages to the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The width fills the parent; the height is the caller's pixel value or a LayoutParams
        // constant.
        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return webView;
    }

    /**
     * 可重复调用：为 null 时直接返回
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // The view is detached from its parent first, because WebView must be out of the view
        // hierarchy before destroy.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
