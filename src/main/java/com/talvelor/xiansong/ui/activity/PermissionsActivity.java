/*
 * Shows a privacy-policy page in a WebView with accept and cancel buttons, and starts third-party
 * SDKs only after the user accepts. initView builds the WebView inside the bound parent layout and
 * routes both buttons to onClick, while clear destroys the WebView. Accepting opens the main
 * screen, stores the agreement flag and runs initThird. Cancelling ends the whole process.
 */
package com.talvelor.xiansong.ui.activity;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.BindView;

import com.umeng.commonsdk.UMConfigure;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.LocationUtils;
import com.talvelor.xiansong.util.RegisterHx;
import com.talvelor.xiansong.util.WebViewUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.util.thrid.WXUtils;

import aldevel.appbase.util.Predictor;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_permissions)
public class PermissionsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PermissionsActivity";

    /**
     * Passed to WebViewUtils.createWebView as the parent for the WebView built in initWebView.
     */
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;

    @BindColor(R.color.primary_color1)
    int UrlColor;

    @BindColor(R.color.primary_color2)
    int ContentColor;

    @BindView(R.id.upload_btn)
    Button mOkView;

    @BindView(R.id.cancel_btn)
    Button mCancelView;

    private WebView mWebView;

    @Override
    protected void initView() {
        initWebView();
        initClick();
    }

    private void initClick() {
        mOkView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        // Nulling the field after destroying it keeps the activity from holding the destroyed
        // view.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty URL is always consumed by returning true. Below API 26 it is loaded
                // into this same WebView; on API 26 and later nothing is loaded here. An empty URL
                // returns false and gets default handling.
                if (Predictor.isNotEmpty(url)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request, or a run below API 21, returns false and leaves navigation to
                // the WebView. Otherwise the URL is loaded in place, so the link stays inside this
                // WebView.
                if (null == request || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return false;
                }
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        mWebView.loadUrl("http://www.app.example/yingsi.html");
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils flags as repeated does nothing.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mOkView) {
            // The main screen starts first, then the agreement is saved as "1", then the SDKs
            // start. This activity does not finish itself here.
            JUMPER.main().startActivity(mContext);
            ConfigManager.saveAgree("1");
            initThird();
        } else if (v == mCancelView) {
            System.exit(0);
        }
    }

    /**
     * Reached only from the accept branch of onClick. The policy grant result is submitted before
     * any other SDK is initialised.
     */
    private void initThird() {
        UMConfigure.submitPolicyGrantResult(this, true);
        //环信初始化
        RegisterHx.initHX();
        GlobalApplication.initCrashReport();
        //初始化umsdk
        GlobalApplication.initUMConfigure();
        //微信
        WXUtils.init(this);
        //QQ
        QQUtils.init(this);
        LocationUtils.init();
    }
}
