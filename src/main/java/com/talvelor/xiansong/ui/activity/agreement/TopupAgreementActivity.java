/*
 * Shows the top-up agreement as a web page under a title bar with a back button. initView sets the
 * title, wires the back button, then builds a WebView in the bound container and loads the address
 * from AppConfig. Page links reload into the same WebView, geolocation requests are denied, and
 * clear destroys the WebView.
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
 *
 * 充值协议
 */



@ViewMapping(R.layout.activity_privacy_agreement)
public class TopupAgreementActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "TopupAgreementActivity";

    /**
     * Package-private so TopupAgreementActivity_ViewBinding can assign it; these three views are
     * null before binding and after unbind.
     */
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;

    /**
     * Built by initWebView; clear destroys it and sets it back to null.
     */
    private WebView mWebView;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }


    @Override
    protected void initView() {
        initTitle();
        initClick();
        initWebView();
    }

    protected void initWebView() {


        //透明化
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout,
                ViewGroup.LayoutParams.MATCH_PARENT);


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
             }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Refuses location to whatever origin asks; false means the answer is not
                // retained, so every later request comes through here again.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // String form: a non-empty URL on a device below API 26 is loaded into this view,
                // and true prevents the WebView loading it again; otherwise false leaves the link
                // to the WebView. For example, a link on API 21 loads here, one on API 29 does
                // not.
                boolean isOverriding = false;

                if (Predictor.isNotEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    //在这里可以捕获到html里a标签的点击事件
                    view.loadUrl(url);
                    isOverriding = true;
                }

                return isOverriding;

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Request form, called by the framework from API 24. A non-null request is loaded
                // into this view with true returned; an exception is printed and false returned so
                // the WebView takes the navigation.
                boolean isOverriding = false;

                try {
                    //在这里可以捕获到html里a标签的点击事件
                    if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                        isOverriding = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return isOverriding;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
             }
        });
        // Loaded after both clients are set, so the first page and its links go through them.
        mWebView.loadUrl(AppConfig.getTopUpAgreement());

    }

    private void initTitle() {
        mTitleView.setText("充值协议");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils flags as a double click is dropped before anything else.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        // Only the back button is handled; clicks from other views do nothing.
        if (v == mBackView) {
            finish();
            return;
        }
    }










    @Override
    protected String getTag() {
        return TAG;
    }
}
