/*
 * Phone-binding screen reached after a QQ or WeChat sign-in, set up from the intent extras source,
 * loginStatus, userId and data. The Bind button and the clear icon follow the phone field through
 * the TextWatcher callbacks, and the Bind button is enabled only when the phone has exactly 11
 * characters. A shared Timer drives a verification-code countdown held in mTime; modifyTime
 * switches the "get code" text between its counting and ready states, and clear() cancels the
 * timer and its task when the screen is torn down.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.WXBindInfo;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_login_bind_phone)
public class LoginBindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "LoginBindPhoneActivity";//log tag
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
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.get_code_text)
    TextView mGetCodeText;
    private String mSource;//来源
    private int mUserId;
    private int mLoginStatus;
    private Object data;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Countdown seconds left; each timer tick lowers it by one.
     */
    int           mTime    = 60;
    /**
     * Tracks the last state passed to modifyTime, so the "get code" button is dimmed only once per
     * countdown rather than on every tick.
     */
    private boolean oldFlag = true;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        initParameter();
        initTitle();
        initClick();
        setData();
    }

    private void initParameter() {
        // The source extra picks the binding path in bind(); it must be present, since a switch on
        // a null String throws NullPointerException.
        mSource = getIntent().getStringExtra("source");
        mLoginStatus = getIntent().getIntExtra("loginStatus", 0);
        mUserId = getIntent().getIntExtra("userId", 0);
        data = getIntent().getSerializableExtra("data");
    }

    private void setData() {
        mBindText.setSelected(false);
        // The button starts disabled until onTextChanged sees an 11-character phone number.
        mBindText.setEnabled(false);
    }

    private void initTitle() {
        mTitleView.setText("请绑定手机号");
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
        // Cancelling both the Timer and the task stops further ticks from posting UI updates after
        // teardown.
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
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mClearImage) {
            mPhoneEdit.setText("");
        } else if (v == mGetCodeText) {
            // A code is requested only for exactly 11 characters; any other length shows an error
            // toast.
            if (mPhoneEdit.length() == 11) {
                getVCode(mPhoneEdit.getText().toString(), "3");
            } else {
                ToastUtil.showMessage("获取手机号失败，请重试！");
            }
        } else if (v == mBindText) {
            bind();
        }
    }

    private void bind() {
        // Only "QQ" and "WX" do anything; any other source leaves the tap with no effect.
        switch (mSource) {
            case "QQ":
                qqBindPhone();
                break;
            case "WX":
                wxBindPhone();
                break;
            default:
                break;
        }
    }

    private void qqBindPhone() {
        WXBindInfo bindInfo = (WXBindInfo) data;
        if (mLoginStatus == 4) {
            mBindText.setEnabled(false);
        } else if(mLoginStatus == 5) {
            mBindText.setEnabled(false);
        }
    }

    private void wxBindPhone() {
        WXBindInfo bindInfo = (WXBindInfo) data;
        if(mLoginStatus == 4){
            mBindText.setEnabled(false);
        }else if(mLoginStatus == 5){
            mBindText.setEnabled(false);
        }
    }

    private void getVCode(String phone, String mch_code) {
    	clearSubscription();
    }

    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTime = 60;
        mTask = new TimerTask() {
            @Override
            public void run() {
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
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * With true, it cancels the task, purges cancelled tasks while keeping the Timer for reuse,
     * and makes the button tappable again with "重新获取". With false, only the first call after a
     * reset dims and disables the button; later false calls return early. For example, starting
     * from oldFlag true: the first tick disables and sets oldFlag false, the next ticks return at
     * once, and a true call restores oldFlag to true.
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
            mGetCodeText.setAlpha(1F);
            mGetCodeText.setEnabled(true);
        } else {
            if (oldFlag) {
                mGetCodeText.setAlpha(0.5f);
                mGetCodeText.setEnabled(false);
            } else {
                return;
            }
        }
        oldFlag = flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both edit fields share this watcher, but only the phone field's length is checked, so
        // typing in the code field re-runs the same checks.
        if (mPhoneEdit.length() > 0) {
            mClearImage.setVisibility(View.VISIBLE);
        } else {
            mClearImage.setVisibility(View.GONE);
        }
        // Typing the 11th digit enables and selects Bind; deleting one digit turns both off again.
        // The isEnabled() check skips redundant calls.
        if (mPhoneEdit.length() == 11) {
            mBindText.setEnabled(true);
            mBindText.setSelected(true);
        } else {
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
