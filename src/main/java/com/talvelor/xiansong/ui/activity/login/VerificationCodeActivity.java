/*
 * Second login step. initData requests an SMS code for the phone extra, and a successful send
 * starts a countdown that disables the resend button for 60 ticks. The four-box VerCodeLayout
 * triggers login from its completion callback, and login sends the joined code with the phone. On
 * success the screen stores the user info, calls EmUtils.login, posts a LoginEvent and closes both
 * this screen and LoginActivity. getTime, modifyTime and clear share mTimer and mTask: getTime
 * starts them, and the other two cancel them.
 */
package com.talvelor.xiansong.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.requestData.RequestCodeData;
import com.talvelor.xiansong.requestData.RequestLoginData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.EmUtils;
import com.talvelor.xiansong.util.ListUtils;
import com.talvelor.xiansong.util.SoftHideKeyBoardUtil;
import com.talvelor.xiansong.util.SpannableUtils;
import com.talvelor.xiansong.view.vclayout.VerCodeLayout;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_verification_code)
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "VerificationCodeActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.code_des_text)
    TextView mCodeDesText;

    @BindColor(R.color.des_color)
    int mDesColor;

    @BindColor(R.color.get_code_phone_color)
    int mPhoneColor;

    @BindView(R.id.vc_layout)
    VerCodeLayout mVclayout;

    @BindView(R.id.edit1)
    EditText mEdit1;

    @BindView(R.id.edit2)
    EditText mEdit2;

    @BindView(R.id.edit3)
    EditText mEdit3;

    @BindView(R.id.edit4)
    EditText mEdit4;

    @BindView(R.id.get_code)
    TextView mGetCode;

    /**
     * 倒计时时间
     */
    int mTime;
    private String mPhone;

    /**
     * 计时器
     */
    private Timer mTimer;

    /**
     * 任务
     */
    private TimerTask mTask;

    /**
     * True until the first tick of a countdown. It makes modifyTime(false) dim the resend button
     * only once instead of every second, and it returns to true when the countdown ends.
     */
    private boolean oldFlag = true;
    /**
     * Set while a login request is in flight, so a second trigger from the button or the code
     * layout returns early.
     */
    private boolean isShowing = false;

    @BindView(R.id.login_text)
    TextView mLoginText;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void initView() {
        // The phone number is used for the code request and for login, and it is shown in the
        // "code sent" text.
        mPhone = getIntent().getStringExtra("phone");
        mGetCode.setVisibility(View.VISIBLE);
        mLoginText.setText("登录");
        mLoginText.setSelected(false);
        mLoginText.setEnabled(false);

        initClick();
        initEdit();
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mLoginText.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
    }


    private void initEdit() {
        // The callback's arguments are not read. Each call refreshes the button and submits right
        // away, and isShowing blocks duplicate requests.
        mVclayout.setOnCompleteListener((content, isInputComplete) -> {
            changeStatus();
            login();
        });
    }

    private void changeStatus() {
        // The button is enabled only when the joined text of the code boxes is exactly 4
        // characters.
        if (ListUtils.listToString(mVclayout.getEditTexts()).length() == 4) {
            mLoginText.setSelected(true);
            mLoginText.setEnabled(true);
        } else {
            mLoginText.setSelected(false);
            mLoginText.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first code is requested here, without a tap on the resend button.
        getVCode(mPhone);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void clear() {
        // A cancelled Timer cannot schedule again, so it is also nulled here, and getTime creates
        // a new one on the next send.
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
        } else if (v == mBackView) {
            finish();
            return;
        } else if (v == mGetCode) {
            getVCode(mPhone);
        } else if (v == mLoginText) {
            login();
        }
    }

    /**
     * 登录
     */
    private void login() {
        if (isShowing) {
            return;
        }
        isShowing = true;
        // The button is re-enabled in the response callback whatever the outcome.
        mLoginText.setEnabled(false);
        showLoadingWindow();
        clearSubscription();
        RequestLoginData requestLoginData = new RequestLoginData(ListUtils.listToString(mVclayout.getEditTexts()), mPhone);
        mDisposable = API.login(GSON.toJson(requestLoginData), this, response -> {
            isShowing = false;
            hideLoadingWindow();
            mLoginText.setEnabled(true);
            if (response.check()) {
                ToastUtil.showMessage("登录成功");
                // On success the user data is saved, then EmUtils.login runs, then LoginEvent is
                // posted. LoginActivity and this screen are closed last, so Back returns to
                // neither of them.
                UserManager.saveInfo(response.data);
                EmUtils.login();
                BUS.post(new LoginEvent());
                GlobalApplication.finishActivity(LoginActivity.class);
                finish();
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVCode(String phone) {
        clearSubscription();
        RequestCodeData requestCodeData = new RequestCodeData(phone);
        mDisposable = API.sendCode(GSON.toJson(requestCodeData), this, response -> {
            if (response.check()) {
                // Only a successful send focuses the first box and restarts the countdown. A
                // failure shows the server message and leaves the button unchanged.
                showInput(mEdit1);
                getTime();
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    private void getTime() {
        mEdit1.setFocusable(true);
        mEdit1.setFocusableInTouchMode(true);
        mEdit1.requestFocus();
        mCodeDesText.setText(SpannableUtils.getColorSpannable("已发送验证码至", mDesColor, mPhone, mPhoneColor));
        // The Timer is reused across resends while it exists. clear nulls it.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTime = 60;
        // A countdown still running is stopped before the new task replaces it.
        if (mTask != null) {
            mTask.cancel();
        }
        // A fresh TimerTask is needed each time, since a task can be scheduled only once.
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the count and the view updates are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    mTime--;
                    mGetCode.setText(MessageFormat.format("重新发送({0})", String.valueOf(mTime)));
                    // The first tick shows 59 and disables the button. On the sixtieth tick, 59
                    // seconds later, the text briefly reads "(0)" before modifyTime(true) replaces
                    // it with the resend label.
                    modifyTime(false);
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };
        // With zero delay and a 1000 ms period, the first tick runs immediately.
        mTimer.schedule(mTask, 0, 1000);

    }


    /**
     * isGet true ends the countdown: it cancels the task, purges cancelled tasks from the timer's
     * queue and restores the resend button. isGet false only dims and disables the button, and
     * only when the previous call passed true.
     */
    final void modifyTime(boolean isGet) {
        if (isGet) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.purge();
            }
            mGetCode.setText("重新发送");
            mGetCode.setAlpha(1f);
            mGetCode.setEnabled(true);
        } else if (oldFlag) {
            mGetCode.setAlpha(0.5f);
            mGetCode.setEnabled(false);
        }
        oldFlag = isGet;
    }

    /**
     * 显示加载框
     */
    private void showLoadingWindow() {
        // The keyboard is hidden while the loading view covers the screen.
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoadingWindow() {
        mLoadingDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the keyboard without forcing it, so the system may decline.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
