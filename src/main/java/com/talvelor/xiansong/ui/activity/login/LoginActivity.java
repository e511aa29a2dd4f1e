/*
 * Phone-number login screen. onTextChanged reformats the typed number into 3-4-4 groups, and the
 * user must tick the agreement icon before the login button opens the verification-code screen
 * with the spaces stripped. The login button stays disabled until the field holds 13 characters
 * (11 digits plus two spaces), and the clear icon shows only while the field is non-empty. The
 * agreement texts open their pages through JUMPER, and onActivityResult hands a QQ login result to
 * the Tencent SDK.
 */
package com.talvelor.xiansong.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.listener.BaseUiListener;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.CheckBoxAnimUtil;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.VibrationUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "LoginActivity";
    /**
     * 账号协议
     */
    @BindView(R.id.account_agreement_text)
    View mAccountAgreement;

    /**
     * 隐私协议
     */
    @BindView(R.id.private_agreement_text)
    View mPrivateAgreement;

    /**
     * 选中图标
     */
    @BindView(R.id.confirm_image)
    ImageView mConfirmImage;

    /**
     * 电话号码输入框
     */
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    /**
     * 登录按钮
     */
    @BindView(R.id.login_text)
    TextView mLoginText;
    /**
     * 清空输入框
     */
    @BindView(R.id.clear_image)
    View mClearView;


    /**
     * 底部视图
     */
    @BindView(R.id.bottom_layout)
    View mBottomView;

    @Override
    protected void initView() {
        // Starts with the agreement unticked and login disabled until onTextChanged sees a full
        // number.
        mConfirmImage.setSelected(false);
        mLoginText.setSelected(false);
        mLoginText.setEnabled(false);
        initClick();
    }

    private void initClick() {
        mLoginText.setOnClickListener(this);
        mAccountAgreement.setOnClickListener(this);
        mPrivateAgreement.setOnClickListener(this);
        mConfirmImage.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mPhoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils reports a double click on the view, the whole handler is skipped,
        // including the login branch below.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        } else if (v == mAccountAgreement) {
            JUMPER.accountAgreement().startActivity(mContext);
        } else if (v == mPrivateAgreement) {
            JUMPER.webview("隐私协议", "http://www.app.example/yingsi.html").startActivity(mContext);
        } else if (v == mConfirmImage) {
            // The selected state of this icon is the agreement flag that the login branch reads.
            if (mConfirmImage.isSelected()) {
                mConfirmImage.setSelected(false);
            } else {
                mConfirmImage.setSelected(true);
            }
        }
        // This chain is separate from the one above, but the earlier branches never match these
        // two views, so each click still takes at most one action.
        if (v == mLoginText) {
            // Without agreement, the device vibrates, the bottom layout shakes and a hint is shown
            // instead of continuing.
            if (!mConfirmImage.isSelected()) {
                VibrationUtils.vibration(100);
                CheckBoxAnimUtil.jitter(mBottomView);
                ToastUtil.showMessage("请勾选《用户服务协议》");
            } else {
                // Spaces from the formatter are removed, so "138 0013 8000" is passed on as
                // "13800138000".
                JUMPER.verificationCode("", mPhoneEdit.getText().toString().replaceAll(" ", "")).startActivity(mContext);
            }
            return;
        } else if (v == mClearView) {
            mPhoneEdit.setText("");
            return;
        }

    }

    @Override
    protected void clear() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int startIndex, int oldCount, int newCount) {
        if (mPhoneEdit.length() > 0) {
            mClearView.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.GONE);
        }
        // 13 is the formatted length: 11 digits plus the spaces at indices 3 and 8.
        if (mPhoneEdit.length() == 13) {
            mLoginText.setEnabled(true);
            mLoginText.setSelected(true);
        } else {
            // The button is switched off only when it is currently enabled.
            if (mLoginText.isEnabled()) {
                mLoginText.setEnabled(false);
                mLoginText.setSelected(false);
            }
        }
        if (s == null || s.length() == 0) {
            return;
        }
        // 按 3-4-4 格式在号码中插入空格
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces are kept only at indices 3 and 8 of the current text. Any other space, such
            // as one shifted by a deletion, is dropped, and a space is re-added wherever the new
            // grouping needs one.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // When the builder reaches length 4 or 9 with a digit last, a space is inserted
                // before that digit, which puts spaces at indices 3 and 8: "1380" becomes "138 0".
                if (sb.length() == 4 || sb.length() == 9) {
                    char c = sb.charAt(sb.length() - 1);
                    if (c != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }
        // The setText below calls onTextChanged again. On that pass the text already equals its
        // formatted form, so this check stops the recursion.
        if (!sb.toString().equals(s.toString())) {
            // Cursor goes after the edited char, one further past a newly inserted space, one back
            // when deleting. Typing "1380": startIndex 3, sb "138 0", index 5. A paste puts it after
            // the pasted chars and the spaces added: "13800138000" into the empty field, index 13.
            int index = startIndex + 1;
            if (sb.charAt(startIndex) == ' ') {
                if (oldCount == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (oldCount == 1) {
                    index--;
                }
            }
            if (newCount > 1) {
                index = startIndex + newCount + sb.length() - s.length();
            }

            mPhoneEdit.setText(sb.toString());
            mPhoneEdit.setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled. The Tencent SDK receives the data only when the
        // result is RESULT_OK.
        if (requestCode == 11101) {
            // 请求code与QQ请求code一致
            if (resultCode == RESULT_OK) {
                // 登录回调
                QQUtils.getTencent().handleLoginData(data, new BaseUiListener());
            }
            super.onActivityResult(requestCode, resultCode, data);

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

    @Override protected String getTag() { return TAG; }
}
