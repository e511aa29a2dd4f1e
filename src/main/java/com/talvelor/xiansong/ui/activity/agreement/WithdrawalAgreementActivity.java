/*
 * Shows one web page, loaded from AppConfig.getWithdrawalAgreement(), under a title bar with a
 * back button. initView runs initTitle, initClick and initWebView in that order. initWebView
 * builds the WebView inside mWebViewParentLayout through WebViewUtils, attaches a chrome client
 * and a navigation client, and then starts the load. Tapped links are loaded into the same
 * WebView. clear passes the WebView to WebViewUtils.destroyWebView and drops the field, so
 * mWebView is set only between initWebView and clear.
 */
package com.talvelor.xiansong.ui.activity.agreement;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.WebViewUtils;

import aldevel.appbase.util.Predictor;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 提现须知页
 */
@ViewMapping(R.layout.activity_privacy_agreement)
public class WithdrawalAgreementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WithdrawalAgreementActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;

    /**
     * Not bound from the layout: created in initWebView and set back to null by clear.
     */
    private WebView mWebView;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initWebView();
    }

    /**
     * 加载协议
     */
    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // WebViewUtils builds the WebView and places it in the parent layout, passing the
        // MATCH_PARENT size constant.
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.MATCH_PARENT);

        // The title and progress callbacks only defer to the default behaviour; the note in
        // onReceivedTitle marks where the title bar could follow the page title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //此处可以动态更新Activity的Title
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // allow is false and retain is false, so the origin gets no location for this
                // request and the answer is not kept for later ones.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O, a non-empty url is loaded into this same WebView, and true
                // reports the navigation as handled. On O and later, or with an empty url, false
                // lets the WebView carry on with the navigation itself.
                if (Predictor.isNotEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (request == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return false;
                    }
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        // The load starts only after both clients are attached, so the first page's navigations
        // and callbacks already pass through them.
        mWebView.loadUrl(AppConfig.getWithdrawalAgreement());
    }

    private void initTitle() {
        mTitleView.setText("提现须知");

    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        // The WebView is passed to WebViewUtils for teardown before the reference is dropped.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    public void onClick(View view) {
        // ClickUtils.isDoubleClick filters out repeated taps before any action runs; the back
        // button then closes the screen.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
