/*
 * Shows the phone binding state for the number passed in the "phone" intent extra, and opens the
 * phone-binding flow from its single action button. The layout switches between an unbound state,
 * which shows extra description texts, and a bound state, which shows the number. initView reads
 * the extra first because setData branches on it.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_check_phone)
public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CheckPhoneActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.bind_text)
    TextView mBindText;
    @BindView(R.id.title_des_text)
    TextView mTitleDesText;
    @BindView(R.id.bind_title_text)
    TextView mBindTitleText;
    @BindView(R.id.bind_des_text)
    TextView mBindDesText;

    private String mPhone;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // A missing extra gives null here, and setData handles that the same way as an empty
        // number.
        mPhone = getIntent().getStringExtra("phone");
        initTitle();
        initClick();
        setData();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty number both show
     * the unbound texts with the two description views visible. Any other value hides those views
     * and embeds the number in the bound title.
     */
    private void setData() {
        // The button is always marked selected, whichever branch follows.
        mBindText.setSelected(true);
        if (TextUtils.isEmpty(mPhone)) {
            mTitleDesText.setVisibility(View.VISIBLE);
            mBindDesText.setVisibility(View.VISIBLE);
            mBindText.setText("绑定手机");
            mBindTitleText.setText("您还没有绑定手机");
        } else {
            mTitleDesText.setVisibility(View.GONE);
            mBindDesText.setVisibility(View.GONE);
            mBindText.setText("更换手机号");
            mBindTitleText.setText(MessageFormat.format("已绑定手机号:{0}", mPhone));
        }
    }

    private void initTitle() {
        mTitleView.setText("手机绑定");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mBindText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;

        if (v == mBackView) finish();
        else if (v == mBindText) {
            // The bind label and the change label both lead to the same JUMPER.bindPhone(0L) call,
            // and the current number is not passed along.
            JUMPER.bindPhone(0L).startActivity(mContext);
        }
    }
}
