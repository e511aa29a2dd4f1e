/*
 * Shows one URL in a WebView built by WebViewUtils, taking the title, URL, channel and extra query
 * text from intent extras. Channel and params are appended as query parameters, back walks the
 * page history before closing, and clear() destroys the WebView when BaseActivity tears the page
 * down.
 */
package com.talvelor.xiansong.ui.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.WebViewUtils;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 站内网页: 标题为空时显示网页自己的标题
 */
@ViewMapping(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    private WebView mWebView;
    private TextView mTitleView;

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.common_title_bar_title_text);
        findViewById(R.id.common_title_bar_back_image).setOnClickListener(v -> onBackPressed());
        String title = getIntent().getStringExtra("web_title");
        String url = getIntent().getStringExtra("web_url");
        String channel = getIntent().getStringExtra("web_channel");
        String params = getIntent().getStringExtra("web_params");
        mTitleView.setText(title);
        if (!TextUtils.isEmpty(channel)) {
            // Picks ? or & by whether a query already exists: "page" with channel x becomes
            // "page?channel=x", and "page?id=1" becomes "page?id=1&channel=x".
            url = url + (url.contains("?") ? "&" : "?") + "channel=" + channel;
        }
        if (!TextUtils.isEmpty(params)) {
            // params is appended as given, so it must already be in encoded key=value form.
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        mWebView = WebViewUtils.createWebView(findViewById(R.id.web_view_parent_layout), ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // title is the captured intent extra, so the page's own title replaces the bar
                // text only when no title was passed.
                if (TextUtils.isEmpty(title)) {
                    mTitleView.setText(webTitle);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // mWebView is null after clear(), and then this falls back to finish().
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void clear() {
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }
}
