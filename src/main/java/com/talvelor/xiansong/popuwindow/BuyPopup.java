/*
 * Runs a bottom popup form where the user picks mail or pickup, two mutually exclusive image
 * toggles with pickup selected by default. For pickup it asks for address, phone and a time; the
 * time comes from a SelectTimeEvent received on the bus. Save checks the pickup fields, dismisses,
 * then sends a RequestUpdateData as JSON through API.updateStatus for mData.id, posting
 * SubmitEvent on success. setData can be called before or after onCreate, and whichever runs
 * second applies changeStatus.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.event.SelectTimeEvent;
import com.talvelor.xiansong.event.SubmitEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.requestData.RequestUpdateData;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;

public class BuyPopup extends BottomPopupView implements View.OnClickListener, Const {

    private ImageView mCloseImage;

    private TextView mTitleText;
    private TextView mSaveText;


    /**
     * Must be set through setData before save is tapped, since submit and the save checks read its
     * type and id.
     */
    private DetailsData mData;

    private ImageView mMailImage;
    private ImageView mInviteImage;
    private EditText mAddressEdit;
    private EditText mMonthEdit;
    private EditText mPhoneEdit;

    private View mAddressLayout;


    public BuyPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        BUS.register(this);

        mCloseImage = findViewById(R.id.close_image);
        mTitleText = findViewById(R.id.title_text);
        mSaveText = findViewById(R.id.save_text);

        mMailImage = findViewById(R.id.mail_image);
        mInviteImage = findViewById(R.id.invite_image);
        mAddressEdit = findViewById(R.id.address_edit);
        mPhoneEdit = findViewById(R.id.phone_edit);
        mMonthEdit = findViewById(R.id.month_edit);
        mAddressLayout = findViewById(R.id.address_layout);

        mTitleText.setText("填写信息");

        // The invite image stands for the non-mail choice and starts selected.
        mInviteImage.setSelected(true);


        initClick();

        // Covers setData having been called before the views existed.
        if (mData != null) {
            changeStatus();
        }


    }

    private void changeStatus() {
        // The type "我想送" hides the address section; any other type shows it.
        if (mData.type.equals("我想送")) {
            mAddressLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
        }
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
        mMailImage.setOnClickListener(this);
        mInviteImage.setOnClickListener(this);
        mMonthEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (v == mMonthEdit) {
            // Clicking the time field opens a separate popup; onSelectTime fills the field when a
            // SelectTimeEvent arrives.
            new XPopup.Builder(getContext()).moveUpToKeyboard(true)
                    .enableDrag(true)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(true)
                    .asCustom(new EditInfoAgePopup(getContext())).show();
        } else if (v == mSaveText) {
            // Checks run only when the non-mail choice is selected and the type is not "我想送"; with
            // mail selected the form submits without checks.
            if (mInviteImage.isSelected() && !mData.type.equals("我想送")) {
                if (mMonthEdit.length() == 0) {
                    ToastUtil.showMessage("请填写取货时间");
                    return;
                }

                if (mAddressEdit.length() == 0) {
                    ToastUtil.showMessage("请填写自取地址");
                    return;
                }
            }
            // submit runs only after the dismiss finishes.
            dismissWith(() -> {
                submit();
            });
        } else if (v == mInviteImage) {
            // The two images act as a radio pair: selecting one clears the other.
            mMailImage.setSelected(false);
            mInviteImage.setSelected(true);
        } else if (v == mMailImage) {
            mInviteImage.setSelected(false);
            mMailImage.setSelected(true);
        }

    }

    /**
     * Delivered on the main thread because it changes a view.
     */
    @Event(runOn = ThreadType.MAIN)
    void onSelectTime(SelectTimeEvent event) {
        mMonthEdit.setText(event.selectTime);
    }


    /**
     * Mail always sends "邮寄" with empty address, phone and time. Pickup sends "自取" and fills those
     * fields only when the type is not "我想送".
     */
    private void submit() {

        RequestUpdateData data = null;

        if (mMailImage.isSelected()) {
            data = new RequestUpdateData(UserManager.getIntUserId(), mMailImage.isSelected() ? "邮寄" : "自取", "", "", "");
        } else {

            if (mData.type.equals("我想送")) {
                data = new RequestUpdateData(UserManager.getIntUserId(), mMailImage.isSelected() ? "邮寄" : "自取", "", "", "");
            } else {
                data = new RequestUpdateData(UserManager.getIntUserId(), mMailImage.isSelected() ? "邮寄" : "自取", mAddressEdit.getText().toString(), mPhoneEdit.getText().toString(), mMonthEdit.getText().toString());
            }
        }

        // On success SubmitEvent goes on the bus; on failure the server's message is shown as a
        // toast.
        API.updateStatus(mData.id, GSON.toJson(data), response -> {
            if (response.check()) {
                BUS.post(new SubmitEvent());
            } else {
                ToastUtil.showMessage(response.msg);
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to a destroyed popup.
        BUS.unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buy;
    }


    public void setData(DetailsData data) {
        mData = data;

        // A non-null mMonthEdit means onCreate has run, so the views can be updated now.
        if (mMonthEdit != null) {
            changeStatus();
        }
    }
}
