/*
 * Hosts the conversation list: initView sets the title text, wires the back view and adds a new
 * MessageFragment into R.id.container. Clicks on the back view finish the activity, and repeat
 * taps that ClickUtils.isDoubleClick flags are ignored.
 */
package com.talvelor.xiansong.ui.activity.im.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "MessageActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;


    private MessageFragment mMessageFragment;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        mMessageFragment = new MessageFragment();
        // Added without arguments, so MessageFragment keeps needShowHead at its default of true
        // and shows its header.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mMessageFragment).commit();
    }

    private void initTitle() {
        mTitleView.setText("会话列表");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initClick() {
        mBackView.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any view is checked.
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
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }
}
