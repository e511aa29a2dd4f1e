/*
 * Lets the user replace the bound phone number. The user types an 11-character number and requests
 * a code, which starts a 60-second countdown on the get-code button. The code and number are then
 * sent to changePhone. On success the stored phone is updated, PhoneChangeEvent is posted, and
 * CheckPhoneActivity and this screen are finished. getTime, modifyTime and clear all read and
 * write the same Timer, TimerTask and mTime counter, and clear cancels both the timer and the
 * task.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.PhoneChangeEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.requestData.RequestCodeData;
import com.talvelor.xiansong.requestData.RequestLoginData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "BindPhoneActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.bind_text)
    TextView mBindText;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.clear_image)
    View mClearImage;
    @BindView(R.id.get_code_text)
    TextView mGetCodeText;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;

    /**
     * Read from the "timestamp" extra; the default 0, used when the extra is absent, starts the
     * bind button disabled.
     */
    private long mTimestamp;

    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Seconds left in the countdown, reset to 60 on every successful code request and decremented
     * once per tick on the UI thread.
     */
    int mTime = 60;


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }


    @Override
    protected void initView() {
        mTimestamp = getIntent().getLongExtra("timestamp", 0);
        initTitle();
        initClick();
        setData();
    }

    private void setData() {
        if (mTimestamp == 0) {
            mBindText.setSelected(false);
            mBindText.setEnabled(false);
        } else {
            mBindText.setSelected(true);
            mBindText.setEnabled(true);
        }
    }


    private void initTitle() {
        mTitleView.setText("手机绑定");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mClearImage.setOnClickListener(this);
        mGetCodeText.setOnClickListener(this);
        mBindText.setOnClickListener(this);
        mPhoneEdit.addTextChangedListener(this);
        mCodeEdit.addTextChangedListener(this);
    }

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
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) return;
        if (view == mBackView) {
            finish();
        } else if (view == mClearImage) {
            mPhoneEdit.setText("");
        } else if (view == mGetCodeText) {
            // Only an exactly 11-character number sends a request; for example, 10 digits show the
            // failure toast and nothing is sent.
            if (mPhoneEdit.length() == 11) {
                getVCode(mPhoneEdit.getText().toString());
            } else {
                ToastUtil.showMessage("获取手机号失败，请重试！");
            }
        } else if (view == mBindText) {
            bind();
        }
    }

    private void bind() {
        clearSubscription();
        // Code and phone are sent as typed, serialized to JSON with GSON; the phone text is read
        // again on success, and that text is what UserManager stores.
        RequestLoginData loginData = new RequestLoginData(mCodeEdit.getText().toString(), mPhoneEdit.getText().toString());
        API.changePhone(GSON.toJson(loginData), this, data -> {
            if (data.check()) {
                ToastUtil.showMessage("换绑成功");
                UserManager.setPhone(mPhoneEdit.getText().toString());
                BUS.post(new PhoneChangeEvent());
                // GlobalApplication is asked to finish CheckPhoneActivity before this screen
                // finishes itself.
                GlobalApplication.finishActivity(CheckPhoneActivity.class);
                BindPhoneActivity.this.finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getVCode(String phone) {
        clearSubscription();
        RequestCodeData requestCodeData = new RequestCodeData(phone);
        // The returned disposable is kept in mDisposable. Only a successful response starts the
        // countdown; otherwise the server's message is shown.
        mDisposable = API.sendCode(GSON.toJson(requestCodeData), this, data -> {
            if (data.check()) {
                getTime();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        // One Timer is created lazily and reused across code requests, while clear cancels it and
        // drops it.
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
                // TimerTask runs on the Timer's own thread, so the counter and label are changed
                // on the UI thread instead.
                runOnUiThread(() -> {
                    mTime--;
                    mGetCodeText.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };
        // The delay is 0 and the period 1000 ms, so the first tick shows 59s at once, and the 60th
        // tick, about 59 seconds later, reaches 0 and restores the button.
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * The last flag passed to modifyTime. True means the button is enabled at full opacity, so the
     * dimming branch runs only on the first tick of a countdown.
     */
    private boolean oldFlag = true;

    /**
     * A true flag ends the countdown: it cancels the task, purges cancelled tasks from the Timer
     * and re-enables the button. A false flag dims and disables the button only if the previous
     * flag was true. In practice, tick 1 dims the button and stores false, ticks 2 to 59 return
     * early, and tick 60 returns on false and then stores true.
     */
    final void modifyTime(boolean flag) {
        if (flag) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.purge();
            }
            mGetCodeText.setText("重新获取");
            mGetCodeText.setAlpha(1f);
            mGetCodeText.setEnabled(true);
        } else {
            if (!oldFlag) {
                return;
            } else {
                mGetCodeText.setAlpha(0.5f);
                mGetCodeText.setEnabled(false);
            }
        }
        oldFlag = flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both edit fields share this listener, but only the phone field's length is checked, so
        // typing a code re-evaluates the same phone state.
        if (mPhoneEdit.length() > 0) {
            mClearImage.setVisibility(View.VISIBLE);
        } else {
            mClearImage.setVisibility(View.GONE);
        }
        if (mPhoneEdit.length() == 11) {
            mBindText.setEnabled(true);
            mBindText.setSelected(true);
        } else {
            // The bind button is only turned off if it is currently enabled; an already-disabled
            // button is left untouched while the length is anything but 11.
            if (mBindText.isEnabled()) {
                mBindText.setEnabled(false);
                mBindText.setSelected(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
