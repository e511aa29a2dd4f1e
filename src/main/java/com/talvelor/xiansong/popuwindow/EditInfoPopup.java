/*
 * Shows a bottom sheet with one text field for editing a single piece of info, set up by setData
 * with a title, a character cap, an optional description, a hint, a list position and an EnumInfo.
 * Settings can arrive before or after the views exist: setData stores them in fields and applies
 * them directly only once onCreate has bound the views, while onCreate applies whatever was stored
 * earlier. A live "(current/max)" counter tracks the field. Save hands the text, position and
 * EnumInfo to the event bus after the sheet closes, and the keyboard is put away on dismiss.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;

import java.text.MessageFormat;

import aldevel.appbase.Globals;

public class EditInfoPopup extends BottomPopupView implements View.OnClickListener {

    private ImageView mCloseImage;
    private TextView mTitleText;
    private TextView mCountText;
    private TextView mDesText;
    private EditText mContentEdit;
    private TextView mSaveText;

    public EditInfoPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the popup stays on the bus for its
        // whole life between the two calls.
        Globals.BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mCountText = (TextView) findViewById(R.id.count_text);
        mDesText = (TextView) findViewById(R.id.des_text);
        mContentEdit = (EditText) findViewById(R.id.content_edit);
        mSaveText = (TextView) findViewById(R.id.save_text);
        initClick();
        // An empty title means setData has not run yet, so the defaults (null strings, zero
        // length) are not pushed into the views; setData fills them in later.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
            // For example, an empty field with a cap of 20 shows "(0/20)".
            mCountText.setText(MessageFormat.format("({0}/{1})", mContentEdit.length(), mMaxLength));
            if (mIsShowDes) {
                mDesText.setText(mDes);
            }
            mContentEdit.setHint(mHint);
            // The length filter cuts typed or pasted input at mMaxLength characters, which keeps
            // the counter from passing its maximum.
            InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength)};
            mContentEdit.setFilters(filters);
        }
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit from the field's whole length rather than from the
                // change arguments, so deletions and pastes both give the right count.
                mCountText.setText(MessageFormat.format("({0}/{1})", mContentEdit.length(), mMaxLength));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseImage) {
            dismissWith(() -> {
            });
        } else if (v == mSaveText) {
            // Empty input is ignored: the sheet stays open and no event is posted.
            if (mContentEdit.length() == 0) return;

            // The text is read inside the dismiss callback, after the sheet has closed, and posted
            // with the position and EnumInfo so the receiver knows which entry to update.
            dismissWith(() -> Globals.BUS.post(new EditInfoCallBackEvent(mContentEdit.getText().toString(), mPosition, mEnumInfo)));
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // When a keyboard is up, the probe shows it again, then it is forced visible and finally
        // hidden, so the sheet closes with the keyboard down; when none is up nothing happens.
        if (isSHowKeyboard(getContext(), mContentEdit)) {
            mContentEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mContentEdit, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Probes keyboard state: a hide request only succeeds while a keyboard is visible, so a true
     * result means it was open, and it is shown again to restore it before returning true.
     */
    public static boolean isSHowKeyboard(Context context, View et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //重点:imm.hideSoftInputFromWindow(v.getWindowToken(), 0) 此行代码是作用在有输入法打开的情况,如果输入法没有打开，是不能隐藏输入法的，否则没有效果
        boolean show = imm.hideSoftInputFromWindow(et.getWindowToken(), 0);//如果输入法隐藏，则显示
        if (show) {
            imm.showSoftInput(et, 0);//显示输入法
            return true;
        } else {
            return false;
        }
    }

    private String mTitle;
    private int mMaxLength;
    private String mDes;
    private boolean mIsShowDes;
    private String mHint;
    private int mPosition;

    private EnumInfo mEnumInfo;

    public void setData(String title, int maxLength, String des, boolean isShowDes, String hint, int position, EnumInfo enumInfo) {
        mTitle = title;
        mMaxLength = maxLength;
        mDes = des;
        mIsShowDes = isShowDes;
        mHint = hint;
        mPosition = position;
        mEnumInfo = enumInfo;
        // mCloseImage is only non-null after onCreate, so this branch refreshes a popup that has
        // already been built and is being reused.
        if (mCloseImage != null) {
            // The previous entry is cleared first so the counter below starts at "(0/max)".
            mContentEdit.setText("");
            mTitleText.setText(mTitle);
            mCountText.setText(MessageFormat.format("({0}/{1})", mContentEdit.length(), mMaxLength));
            if (mIsShowDes) {
                mDesText.setText(mDes);
            }
            mContentEdit.setHint(mHint);
            InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength)};
            mContentEdit.setFilters(filters);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Globals.BUS.unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edit_info_popup;
    }

}
