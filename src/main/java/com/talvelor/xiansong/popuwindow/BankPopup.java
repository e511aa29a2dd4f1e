/*
 * Shows a bottom popup with a one-column picker of fixed bank names placed inside city_layout. On
 * save it reads the picked option and, after the dismiss finishes, posts a BankEvent with that
 * value on the global bus. It registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.BankData;
import com.talvelor.xiansong.event.BankEvent;
import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;
import com.talvelor.xiansong.view.pickerview.picker.OptionPicker;
import com.talvelor.xiansong.view.pickerview.widget.DefaultCenterDecoration;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.Globals;

public class BankPopup extends BottomPopupView implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

    private ImageView mCloseImage;

    private TextView mTitleText;
    private TextView mSaveText;


    private FrameLayout mCityLayout;
    private TextView mDesText;

    /**
     * Backing list for the picker's single column, filled in onCreate.
     */
    private List<BankData> options1Items = new ArrayList<>();
    private OptionPicker mPicker;

    public BankPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Globals.BUS.register(this);

        mCloseImage = findViewById(R.id.close_image);
        mTitleText = findViewById(R.id.title_text);
        mSaveText = findViewById(R.id.save_text);
        mCityLayout = findViewById(R.id.city_layout);
        mDesText = findViewById(R.id.des_text);

        mDesText.setVisibility(GONE);

        initClick();


        mTitleText.setText("请选择您的银行");

        // Clearing first keeps the list from doubling if onCreate runs again on the same popup.
        options1Items.clear();
        initBank();

        showPickerView();

    }

    /**
     * The picker shows the names in the order they are added here.
     */
    private void initBank() {
        List<BankData> bankList = new ArrayList<>();
        bankList.add(new BankData("中国人民银行"));
        bankList.add(new BankData("中国工商银行"));
        bankList.add(new BankData("中国建设银行"));
        bankList.add(new BankData("中国银行"));
        bankList.add(new BankData("中国农业银行"));
        bankList.add(new BankData("交通银行"));
        bankList.add(new BankData("招商银行"));
        bankList.add(new BankData("中国邮政储蓄银行"));
        bankList.add(new BankData("中信银行"));
        bankList.add(new BankData("光大银行"));
        bankList.add(new BankData("民生银行"));
        bankList.add(new BankData("兴业银行"));
        bankList.add(new BankData("华夏银行"));
        bankList.add(new BankData("上海浦东发展银行"));
        bankList.add(new BankData("深圳发展银行"));
        bankList.add(new BankData("广东发展银行"));
        bankList.add(new BankData("上海银行"));
        bankList.add(new BankData("平安银行"));
        bankList.add(new BankData("渤海银行"));
        bankList.add(new BankData("恒丰银行"));
        bankList.add(new BankData("昆仑银行"));
        bankList.add(new BankData("大连银行"));
        bankList.add(new BankData("包头银行"));
        bankList.add(new BankData("其他银行"));

        options1Items.addAll(bankList);

    }

    private void showPickerView() {
        // These are static fields, so the line width and colour also apply to any
        // DefaultCenterDecoration created later.
        DefaultCenterDecoration.sDefaultLineWidth = 0.1f;
        DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.pickview_line_color);
        // The 1 is the column count; this popup passes itself as the select listener.
        mPicker = new OptionPicker.Builder(getContext(), 1, this)
                .setInterceptor((pickerView, params) -> {
                    pickerView.setVisibleItemCount(3);
                    pickerView.setTextSize(12, 14);
                    pickerView.setColor(getResources().getColor(R.color.black), getResources().getColor(R.color.text_color));
                })
                .create();
        mPicker.setData(options1Items);


        LinearLayout cityLayout = mPicker.view();
        // An Android view that already has a parent cannot be added to another, so the picker view
        // is detached before going into mCityLayout.
        ViewGroup parent = (ViewGroup) (cityLayout.getParent());
        if (cityLayout != null) {
            parent.removeAllViews();
        }

        // Emptying the container first ensures it holds only this picker.
        mCityLayout.removeAllViews();
        mCityLayout.addView(cityLayout);
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (v == mSaveText) {
            // The selection is read before dismissing; index 0 is the only column.
            OptionDataSet[] mChooseCity = mPicker.getSelectedOptions();
            dismissWith(() -> {
                // The event is posted only after the dismiss completes.
                Globals.BUS.post(new BankEvent(mChooseCity[0].getValue()));
            });
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Globals.BUS.unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must provide every id looked up in onCreate.
        return R.layout.order_time_popup;
    }


    /**
     * Selection changes are ignored; the value is read only when save is tapped.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] selectedItems) {

    }
}
