/*
 * Message-reminder settings screen. It sets the page title, wires the back button and shows the
 * switch image in its selected state. Clicks first pass a double-click filter. Only the back
 * button gets a listener here, and it closes the screen.
 */
package com.talvelor.xiansong.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 消息提醒
 */
@ViewMapping(R.layout.activity_message_tips)
public class MessageTipsActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "MessageTipsActivity";

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.message_switch_image)
    ImageView mMessageSwitchImage;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        setData();
    }

    private void setData() {
        // Selected is set unconditionally, so the switch always opens in the selected state
        // whatever was chosen before.
        mMessageSwitchImage.setSelected(true);
    }

    private void initTitle() {
        mTitleView.setText("消息提醒");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils reports are dropped before any branch runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
        if (v == mMessageSwitchImage) {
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
}
