/*
 * Shows an about screen: a title, the app's version line and a row that starts an upgrade check
 * when tapped. initView sets the title, then the click listeners, then the data. onClick routes
 * every tap through one listener. Icon taps skip the double-click filter so each one counts toward
 * a dialog that prints the current user info as JSON.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.manage.UpgradeManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";
    @BindView(R.id.about_icon_image)
    View mAboutIconImage;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.new_version_image)
    ImageView mNewVersionImage;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.version_layout)
    View mVersionLayout;
    @BindView(R.id.version_text)
    TextView mVersionText;
    /**
     * Counts icon taps toward that dialog. Starting at 0, the seventh tap sees 6, shows it and
     * resets; the count is then 1, so later dialogs come on every sixth tap.
     */
    int mClickCount = 0;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        setData();
    }

    /**
     * Hides the divider and fills the version line; with an app version of 1.2.0 the text reads
     * "version 1.2.0".
     */
    private void setData() {
        mLineView.setVisibility(View.GONE);
        mVersionText.setText(MessageFormat.format("version {0}", AppUtils.getAppVersion()));
        mNameText.setText("版本更新");
    }

    private void initTitle() {
        mTitleView.setText("关于我们");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mAboutIconImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Repeated taps on the icon open a hidden dialog with the current user info
        if (view == mAboutIconImage) {
            if (mClickCount == 6) {
                CommonDialog.showEggsDialog("小鱼哥要求", GSON.toJson(UserManager.getsUserInfo()), "赞啊", null);
                mClickCount = 0;
            }
            mClickCount++;
            return;
        }

        // Only back and root taps reach this point, and a tap that ClickUtils reports as a double
        // click does nothing: it neither finishes the screen nor starts an upgrade check.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
        if (view == mRootView) {
            UpgradeManager.check();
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
