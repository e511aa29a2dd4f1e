/*
 * Shows an order's trade details in a bottom sheet and drives its status changes. setData stores a
 * DetailsData, and changeStatus picks which detail block is visible (mail, read-only invite info,
 * or editable address, phone and date). It also labels the action button by whether the current
 * user owns the order and by the order's status. That label then decides what onClick does: "同意"
 * sends a change to "置换中", with trade details when needed, and "完结" sends "已结束"; each posts an
 * event after a successful response closes the sheet. The date field opens a picker popup and is
 * filled from a SelectTimeEvent received on the bus.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.text.TextUtils;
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
import com.talvelor.xiansong.event.AgreeEvent;
import com.talvelor.xiansong.event.EndEvent;
import com.talvelor.xiansong.event.SelectTimeEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.requestData.RequestUpdateData;
import com.talvelor.xiansong.requestData.RequestUpdateStatusData;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;

public class OrderDetailsPopup extends BottomPopupView implements View.OnClickListener, Const {

    private ImageView mCloseImage;
    private TextView mTitleText;
    private TextView mSaveText;

    public OrderDetailsPopup(@NonNull Context context) {
        super(context);
    }

    private View mMailLayout;
    private View mInviteLayout;
    private TextView mTimeText;
    private TextView mAddressText;
    private TextView mPhoneText;

    private View mAddressLayout;
    private EditText mAddressEdit;
    private EditText mPhoneEdit;
    private EditText mMonthEdit;

    @Override
    protected void onCreate() {
        super.onCreate();
        // BUS, API and GSON come from the implemented Const interface; this registration is undone
        // in onDestroy.
        BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mSaveText = (TextView) findViewById(R.id.save_text);
        mMailLayout = findViewById(R.id.mail_layout);
        mInviteLayout = findViewById(R.id.invite_layout);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mAddressText = (TextView) findViewById(R.id.address_text);
        mPhoneText = (TextView) findViewById(R.id.phone_text);
        mAddressLayout = findViewById(R.id.address_layout);
        mAddressEdit = (EditText) findViewById(R.id.address_edit);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mMonthEdit = (EditText) findViewById(R.id.month_edit);
        mTitleText.setText("订单详情");
        initClick();
        // setData may run before the views exist; in that case the stored data is applied here.
        if (mData != null) {
            changeStatus(mData);
        }
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
        mMonthEdit.setOnClickListener(this);
    }

    /**
     * Dispatched on the main thread because it writes to a view.
     */
    @Event(runOn = ThreadType.MAIN)
    void onSelectTime(SelectTimeEvent event) {
        mMonthEdit.setText(event.selectTime);
    }


    @Override
    public void onClick(View v) {
        if (v == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (v == mMonthEdit) {
            // A new picker instance is built on each tap and destroyed when it is dismissed.
            new XPopup.Builder(getContext())
                    .moveUpToKeyboard(true)
                    .enableDrag(true)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .hasShadowBg(true)
                    .asCustom(new EditInfoAgePopup(getContext()))
                    .show();
        } else if (v == mSaveText) {
            // The action is chosen by the label that changeStatus set; labels such as "已同意", "已完结"
            // or "待同意" match neither branch, so tapping them does nothing, whatever the alpha.
            if (mSaveText.getText().toString().equals("同意")) {

                String json;
                // Only a "我想送" order traded by "自取" carries the address, phone and date typed into
                // the address block; every other order sends just the new status.
                if (mData.type.equals("我想送") && mData.trade_method.equals("自取")) {
                    RequestUpdateData requestUpdateData = new RequestUpdateData(mData.trade_user_id, mData.trade_method,
                            mAddressEdit.getText().toString(), mPhoneEdit.getText().toString(), mMonthEdit.getText().toString(), "置换中");
                    json = GSON.toJson(requestUpdateData);
                } else {
                    RequestUpdateStatusData requestUpdateStatusData = new RequestUpdateStatusData("置换中");
                    json = GSON.toJson(requestUpdateStatusData);
                }

                // On failure the sheet stays open and the server message is shown; on success it
                // closes before AgreeEvent is posted.
                API.updateStatus(mData.id, json, response -> {
                    if (response.check()) {
                        dismissWith(() -> {
                            BUS.post(new AgreeEvent());
                        });
                    } else {
                        ToastUtil.showMessage(response.msg);
                    }
                });
            } else if (mSaveText.getText().toString().equals("完结")) {
                RequestUpdateStatusData requestUpdateStatusData = new RequestUpdateStatusData("已结束");
                // Same response handling as the agree branch, ending with EndEvent.
                API.updateStatus(mData.id, GSON.toJson(requestUpdateStatusData), response -> {
                    if (response.check()) {
                        dismissWith(() -> {
                            BUS.post(new EndEvent());
                        });
                    } else {
                        ToastUtil.showMessage(response.msg);
                    }
                });
            }
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BUS.unregister(this);
    }


    private DetailsData mData;

    private void changeStatus(DetailsData data) {
        // Mail trades show only the mail block; otherwise the owner of an unfinished "我想送" order
        // gets the editable address block, and everyone else sees the recorded date, address and
        // phone as read-only text.
        if (data.trade_method.equals("邮寄")) {
            mMailLayout.setVisibility(View.VISIBLE);
            mInviteLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
        } else {
            if (data.type.equals("我想送") && data.user.id == UserManager.getIntUserId() && !data.status.equals("已结束")) {
                mMailLayout.setVisibility(View.GONE);
                mInviteLayout.setVisibility(View.GONE);
                mAddressLayout.setVisibility(View.VISIBLE);
            } else {
                mAddressLayout.setVisibility(View.GONE);
                mMailLayout.setVisibility(View.GONE);
                mInviteLayout.setVisibility(View.VISIBLE);
                mTimeText.setText(data.trade_date);
                mAddressText.setText(data.trade_address);
                mPhoneText.setText(data.trade_phone);
            }
        }

        // For the owner, "已发布" with a trade method gives an active "同意", while "置换中" and "已结束"
        // give dimmed labels; for example, an owner viewing a "置换中" order sees "已同意" at alpha 0.5.
        if (UserManager.getIntUserId() == data.user.id) {

            if (data.status.equals("已发布")) {
                if (!TextUtils.isEmpty(data.trade_method)) {
                    mSaveText.setText("同意");
                    mSaveText.setAlpha(1.0f);
                }
            } else if (data.status.equals("置换中")) {
                mSaveText.setText("已同意");
                mSaveText.setAlpha(0.5f);
            } else if (data.status.equals("已结束")) {
                mSaveText.setText("已完结");
                mSaveText.setAlpha(0.5f);
            }
        } else {
            // For other users with a trade method, "置换中" gives an active "完结", "已结束" a dimmed
            // "已完结", and any other status a dimmed "待同意"; with no trade method the label is left
            // unchanged.
            if (!TextUtils.isEmpty(data.trade_method)) {

                if (data.status.equals("置换中")) {

                    mSaveText.setText("完结");
                    mSaveText.setAlpha(1.0f);
                } else if (data.status.equals("已结束")) {
                    mSaveText.setText("已完结");
                    mSaveText.setAlpha(0.5f);
                } else {
                    mSaveText.setText("待同意");
                    mSaveText.setAlpha(0.5f);
                }
            }
        }
    }

    public void setData(DetailsData data) {
        this.mData = data;
        // mCloseImage is bound in onCreate, so non-null means the views exist and can be refreshed
        // now.
        if (mCloseImage != null) {
            changeStatus(mData);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_order_details;
    }

}
