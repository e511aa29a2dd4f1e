/*
 * Shows the phone number passed in the launching intent, requests a verification code for it and
 * runs a 60-second resend countdown on the code button. initView reads the phone extra and wires
 * the listeners, and initData fills in the phone label. A tap on the code button calls sendCode,
 * and only a response that passes check() starts getTime. getTime schedules a one-second TimerTask
 * that counts mTime down on the UI thread and calls modifyTime to dim the button during the
 * countdown and restore it at zero. The confirm button is enabled only while the code field holds
 * exactly four characters, and clear cancels the timer and the task.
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

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.requestData.RequestCodeData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_validation_phone)
public class ValidationPhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ValidationPhoneActivity";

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

    private String mPhone;

    /**
     * Seconds left in the countdown; getTime resets it to 60 on each successful send, and each
     * tick subtracts one.
     */
    int mTime = 60;
    /**
     * Created on the first successful send and reused for later ones until clear cancels it.
     */
    private Timer mTimer;
    /**
     * The countdown that is running now, or null when none is running; modifyTime(true) and clear
     * reset it to null.
     */
    private TimerTask mTask;
    @Override
    protected void initView() {
        // This may be null if the extra is absent; the code button checks for null or empty before
        // it sends any request.
        mPhone = getIntent().getStringExtra("phone");
        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("手机验证");
    }

    @Override
    protected void initData() {
        mPhoneText.setText(MessageFormat.format("当前手机号 {0}", mPhone));
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the field's whole length, not the size of this edit, so pasting
                // four characters enables the button and a fifth character disables it again.
                if (mCodeEdit.length() == 4) {
                    mOkText.setSelected(true);
                    mOkText.setEnabled(true);
                } else {
                    mOkText.setSelected(false);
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
        RequestCodeData requestCodeData = new RequestCodeData(mPhone);
        mDisposable = API.sendCode(GSON.toJson(requestCodeData), this, data -> {
            // On failure the server's msg is shown, no countdown starts, and the code button stays
            // enabled for another try.
            if (data.check()) {
                getTime();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        // The field gets focus only once a code has actually been sent.
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTime = 60;
        // A countdown still running is stopped before the new task replaces it.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, and Android views may only be
                // changed on the main thread, so every update is posted there.
                runOnUiThread(() -> {
                    // Trace: the first tick shows "59s" at once; after 60 ticks mTime is 0, "0s"
                    // is written, and modifyTime(true) then replaces it with the retry label.
                    mTime--;
                    mCodeButton.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };
        // A delay of 0 with a period of 1000 ms makes the first decrement happen immediately.
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * The state most recently applied by modifyTime; true means the button is enabled. It starts
     * as true, so the first tick dims the button.
     */
    private boolean oldFlag = true;

    /**
     * modifyTime(false) dims and disables the button only when it moves from the enabled state, so
     * later ticks return at once; modifyTime(true) stops the countdown and re-enables the button.
     */
    final void modifyTime(boolean flag) {
        if (flag) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                // purge drops the cancelled task from the queue but keeps the Timer alive, so the
                // next send can reuse it.
                mTimer.purge();
            }
            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1);
            mCodeButton.setEnabled(true);
        } else {
            if (!oldFlag) {
                return;
            }
            mCodeButton.setAlpha(0.5f);
            mCodeButton.setEnabled(false);
        }
        oldFlag = flag;
    }

    @Override
    protected void clear() {
        if (mTimer != null) {
            // Timer.cancel stops the timer for good; nulling it lets a later getTime build a new
            // one instead of scheduling on a cancelled timer, which would throw.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils counts as a double click are ignored, so one tap cannot
        // fire two code requests.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mCodeButton) {
            if (mPhone != null && mPhone.length() > 0) {
                getVCode();
            } else {
                ToastUtil.showMessage("获取手机号失败，请重试！");
            }
            return;
        }
        if (v == mOkText) {
            JUMPER.bindPhone(0L).startActivity(mContext);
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
