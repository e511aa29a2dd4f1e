/*
 * Shows a list of agreement entries: a privacy entry opens a web page through JUMPER, and an
 * account entry opens the account agreement screen. initView sets the title and attaches this
 * activity as the click listener for the back button and both entries. onClick then dispatches by
 * comparing the tapped view with those bound fields.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_base_agreement)
public class AgreementBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutBaseActivity";
    @BindView(R.id.account_layout)
    View mAccountView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.private_layout)
    View mPrivateView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }



    private void initTitle() {
        mTitleView.setText("闲送协议");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mPrivateView.setOnClickListener(this);
        mAccountView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every tap, back included, goes through ClickUtils first; a tap it reports as a double
        // click does nothing.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
        if (view == mPrivateView) {
            // The page title and address are fixed here, so changing the privacy document means
            // editing this call.
            JUMPER.webview("隐私协议", "http://www.app-site.example/yingsi.html").startActivity(mContext);
            return;
        }

        if (view == mAccountView) {
            JUMPER.accountAgreement().startActivity(mContext);
            return;
        }
    }

    @Override
    protected void clear() {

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
