/*
 * Shows the business cooperation screen, whose only interactive part is a back button in the title
 * bar. initView sets the title text and registers this activity as the back button's listener.
 * onClick finishes the activity unless ClickUtils reports the tap as a double click.
 */
package com.talvelor.xiansong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_business)
public class BusinessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BusinessActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setText("商务合作");
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils treats as a repeat is dropped before the back check, so finish is
        // not called for it.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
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
