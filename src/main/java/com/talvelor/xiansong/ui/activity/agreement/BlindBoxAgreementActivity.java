/*
 * Loads the page from AppConfig.getBlindBox() into a WebView built in code inside a bound parent
 * layout, under a title bar whose back button closes the screen. Custom clients are installed
 * before the load, so they handle the first page. Every geolocation prompt is refused, and link
 * taps are loaded back into the same WebView. clear hands the WebView to WebViewUtils to be
 * destroyed and drops the reference.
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

@ViewMapping(R.layout.activity_privacy_agreement)
public class BlindBoxAgreementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BlindBoxAgreementActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;

    /**
     * Created in initWebView rather than bound from the layout, so it exists only between initView
     * and clear.
     */
    private WebView mWebView;

    @Override
    protected void initView() {
        initTitle();
        initClick();

        initWebView();
    }

    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.MATCH_PARENT);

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
                // Every requesting origin is refused location access, for this request only
                // (retain is false).
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty url returns false; on Android O and above this overload also returns
                // false, so the WebView handles the navigation itself.
                if (Predictor.isNotEmpty(url)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return false;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (request != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.loadUrl(request.getUrl().toString());
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // The load is started last so that both clients are already attached when the first page
        // arrives.
        mWebView.loadUrl(AppConfig.getBlindBox());
    }

    private void initTitle() {
        mTitleView.setText("盲盒概率说明");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        // Called on teardown; setting the field to null afterwards keeps a destroyed WebView from
        // being used again.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
