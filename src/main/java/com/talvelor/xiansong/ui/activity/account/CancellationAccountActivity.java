/*
 * Runs the account-deletion screen. The user must tick an agreement box before the OK button opens
 * a confirmation dialog. Confirming sends a deletion request. On success the stored user info is
 * deleted, LoginOutEvent is posted, and SettingActivity and this screen are finished; on failure
 * the server's message is shown and the screen stays open.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.LoginOutEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.activity.setting.SettingActivity;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_cancellation_account)
public class CancellationAccountActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "CancellationAccountActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.confirm_image)
    ImageView mConfirmImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.ok_text)
    TextView mOkText;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        // The agreement box starts unticked each time the view is initialized, so OK is refused
        // until the user taps the box.
        mConfirmImage.setSelected(false);
    }

    private void initTitle() {
        mTitleView.setText("注销账号");

    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mConfirmImage.setOnClickListener(this);
        mOkText.setOnClickListener(this);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View view) {
        // The three checks below are separate ifs rather than an else chain, but each view matches
        // at most one of them.
        if (ClickUtils.isDoubleClick(view)) return;
        if (view == mBackView) {
            finish();
        }
        if (view == mConfirmImage) {
            // Tapping flips the selected state, which is the only record of agreement that the OK
            // branch reads.
            if (mConfirmImage.isSelected()) {
                mConfirmImage.setSelected(false);
            } else {
                mConfirmImage.setSelected(true);
            }
        }
        if (view == mOkText) {
            if (!mConfirmImage.isSelected()) {
                ToastUtil.showMessage("请阅读并勾选《账号注销协议》");
            } else {
                // The first callback runs the deletion request, and the second is passed as an
                // empty lambda.
                CommonDialog.showNoContentDialog("确定要注销吗?", "确定", "取消", () -> {
                    API.del(this, data -> {
                        if (data.check()) {
                            ToastUtil.showMessage("注销成功");
                            // Local user info is removed before the logout event is posted, so it
                            // is already cleared when the event is posted.
                            UserManager.deleteUserInfo();
                            BUS.post(new LoginOutEvent());
                            GlobalApplication.finishActivity(SettingActivity.class);
                            finish();
                        } else {
                            ToastUtil.showMessage(data.msg);
                        }
                    });
                }, () -> {
                });
            }
        }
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
