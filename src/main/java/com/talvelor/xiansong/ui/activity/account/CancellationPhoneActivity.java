/*
 * Runs the last step of account cancellation. It shows the user's phone number and enables the
 * confirm button only while the code field has text. On confirm it sends the entered code to
 * API.writtenOff, together with the reason and remarks taken from the launching intent. A
 * java.util.Timer countdown, whose state is shared through mTimer, mTask, mTime and oldFlag,
 * disables the code button for 60 ticks and re-enables it at zero, and clear() tears that timer
 * down. A successful cancellation clears local user data, posts logout and switch events on BUS,
 * and finishes this activity along with three earlier settings and cancellation activities.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.LoginOutEvent;
import com.talvelor.xiansong.event.SwitchEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.activity.setting.SettingActivity;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.EmUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_cancellation_phone)
public class CancellationPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CancellationPhoneActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.get_code_text)
    TextView mCodeButton;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.ok_text)
    TextView mOkText;
    @BindView(R.id.phone_text)
    TextView mPhoneText;

    /**
     * Reason and remarks come from the intent extras "reason" and "remarks" in initView. Either
     * one is null when its extra is missing, and both are passed unchanged to API.writtenOff.
     */
    private String mReason;
    private String mRemarks;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    /**
     * Cancels the Timer and its task and nulls both fields. Nulling mTimer matters because a
     * cancelled Timer cannot schedule again, and getTime creates a new Timer only when the field
     * is null.
     */
    @Override
    protected void clear() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        mReason = getIntent().getStringExtra("reason");
        mRemarks = getIntent().getStringExtra("remarks");
        mPhoneText.setText(UserManager.getPhone());
    }

    @Override
    protected void initData() {
    }

    private void initTitle() {
        mTitleView.setText("注销账号");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        // Switches the confirm button between its enabled and disabled look on every edit, so
        // writtenOff can be reached only once at least one character is in the field. Until the
        // first edit, the button keeps whatever state the layout gives it.
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            // Context.getColor(int) needs API 23, which is why this override carries the
            // annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCodeEdit.length() > 0) {
                    mOkText.setBackgroundResource(R.drawable.common_button_bg);
                    mOkText.setTextColor(getColor(R.color.white));
                    mOkText.setEnabled(true);
                } else {
                    mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
                    mOkText.setTextColor(getColor(R.color.date_color));
                    mOkText.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void getVCode() {
        clearSubscription();
    }

    /**
     * Countdown state is shared between getTime, the timer callback and modifyTime. It holds one
     * Timer that is reused across countdowns, the current repeating task, and the number of ticks
     * left.
     */
    private Timer mTimer;
    private TimerTask mTask;
    int mTime = 60;

    /**
     * Starts a fresh 60-tick countdown. It makes the code field focusable and focuses it, reuses
     * or creates the Timer, and schedules a task that fires at once and then every 1000 ms. Each
     * tick moves to the UI thread before touching mTime or any view, because TimerTask.run
     * executes on the Timer's own background thread.
     */
    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        mCodeEdit.setFocusable(true);//可填写
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTime = 60;
        mTask = new TimerTask() {
            @Override
            public void run() {
                CancellationPhoneActivity.this.runOnUiThread(() -> {
                    // Worked trace: the first tick runs at once, takes mTime from 60 to 59 and
                    // shows "59s". The sixtieth tick reaches 0 and shows "0s", and then
                    // modifyTime(true) stops the task and restores the button.
                    mTime--;
                    // The count is passed as a String, so MessageFormat inserts the digits as they
                    // are instead of applying number formatting.
                    mCodeButton.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);
                    if (mTime <= 0) modifyTime(true);
                });
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Records whether the last modifyTime call ended a countdown. It starts as true, so the first
     * tick disables the button.
     */
    private boolean oldFlag = true;

    /**
     * Switches the code button between counting and idle. The end branch cancels only the task and
     * purges it from the Timer, which keeps the Timer alive for the next getTime. The counting
     * branch sets alpha 0.5 and the disabled state only on the first tick after an end, because
     * oldFlag is false on later ticks. On the final tick, the modifyTime(false) call just before
     * returns early, and modifyTime(true) then sets oldFlag back to true.
     */
    final void modifyTime(boolean isEnd) {
        if (isEnd) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.purge();
            }

            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1f);
            mCodeButton.setEnabled(true);
        } else {
            if (!oldFlag) return;
            mCodeButton.setAlpha(0.5f);
            mCodeButton.setEnabled(false);
        }
        oldFlag = isEnd;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isDoubleClick flags are dropped before dispatch, so the branches
        // below run only for the taps it lets through.
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mBackView) finish();
        else if (v == mCodeButton) getVCode();
        else if (v == mOkText) writtenOff();
    }

    /**
     * Sends the typed code, the reason and the remarks to API.writtenOff. In the callback,
     * data.check() chooses between the success path and showing data.msg as a toast.
     */
    private void writtenOff() {
        API.writtenOff(mCodeEdit.getText().toString(), mReason, mRemarks, data -> {
            if (data.check()) {
                ToastUtil.showMessage("您已成功注销账号。感谢您曾经选择过我们，欢迎回来！");
                // The success path runs in this order: remove stored user info, post
                // LoginOutEvent, log out through EmUtils, close the settings screen and the two
                // earlier cancellation screens, post SwitchEvent(0), and finish this activity
                // last.
                UserManager.deleteUserInfo();
                // 置为未登录
                BUS.post(new LoginOutEvent());
                EmUtils.loginOut();
                GlobalApplication.finishActivity(SettingActivity.class);
                GlobalApplication.finishActivity(CancellationAccountActivity.class);
                GlobalApplication.finishActivity(CancellationReasonActivity.class);
                BUS.post(new SwitchEvent(0));
                CancellationPhoneActivity.this.finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }
}
