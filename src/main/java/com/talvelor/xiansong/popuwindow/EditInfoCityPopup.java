/*
 * A bottom sheet with a three-level option wheel for picking a region, fed by the province list
 * from AddressUtils. setData supplies the title, a position and an EnumInfo, and it must run
 * before onCreate, because the picker is built only if the title is non-empty at that moment. On
 * Save the text of each selected level is concatenated and, after dismissal, posted with the
 * position and EnumInfo as an EditInfoCallBackEvent on Globals.BUS. Like the other edit popups, it
 * registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.talvelor.xiansong.popuwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.data.City;
import com.talvelor.xiansong.data.CountyData;
import com.talvelor.xiansong.data.ProvinceData;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;
import com.talvelor.xiansong.util.AddressUtils;
import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;
import com.talvelor.xiansong.view.pickerview.picker.BasePicker;
import com.talvelor.xiansong.view.pickerview.picker.OptionPicker;
import com.talvelor.xiansong.view.pickerview.widget.DefaultCenterDecoration;
import com.talvelor.xiansong.view.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.Globals;

public class EditInfoCityPopup extends BottomPopupView implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

    private FrameLayout mCityLayout;
    private TextView mSaveText, mTitleText;
    private ImageView mCloseImage;
    /**
     * Caller-supplied position, passed unchanged into the result event together with mEnumInfo.
     */
    private int mPosition;
    private EnumInfo mEnumInfo;
    private String mTitle;

    private List<ProvinceData> options1Items;
    private List<ArrayList<City>> options2Items;
    private List<ArrayList<ArrayList<CountyData>>> options3Items;
    /**
     * Stays null unless onCreate found a non-empty title.
     */
    private OptionPicker mPicker;

    public EditInfoCityPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Globals.BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mSaveText = (TextView) findViewById(R.id.save_text);
        mCityLayout = (FrameLayout) findViewById(R.id.city_layout);
        initClick();
        // A null or empty title skips building the picker entirely, so mPicker is left null.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
            initAddressList();
            showPickerView();
        }
    }

    private void initAddressList() {
        options1Items = AddressUtils.getOptions1Items();
    }

    private void showPickerView() {
        DefaultCenterDecoration.sDefaultLineWidth = 0.1f;
        DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.pickview_line_color);

        // 3 is passed to the builder as given. Each wheel is styled to show three rows at text
        // sizes 12 and 14, using the two theme colours.
        mPicker = new OptionPicker.Builder(getContext(), 3, this)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setVisibleItemCount(3);
                        pickerView.setTextSize(12, 14);
                        pickerView.setColor(getResources().getColor(R.color.text_color), getResources().getColor(R.color.edit_content_color));
                    }
                })
                .create();
        // Only the top-level province list is handed over; the picker works from that list.
        mPicker.setData(options1Items);
        LinearLayout pickerView = mPicker.view();
        ViewGroup group = (ViewGroup) pickerView.getParent();
        if (pickerView != null) {
            group.removeAllViews();
        }
        mCityLayout.addView(pickerView);
    }

    private void initClick() {
        mCloseImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == mCloseImage) {
            dismissWith(() -> {

            });
        } else if (view == mSaveText) {

            // Names are joined with no separator, so selections A, B and C give "ABC". A null
            // array yields an empty string.
            StringBuffer sb = new StringBuffer();
            OptionDataSet[] selectedOptions = mPicker.getSelectedOptions();
            if (selectedOptions != null) {
                for (int i = 0; i < selectedOptions.length; i++) {
                    sb.append(selectedOptions[i].getCharSequence());
                }
            }

            // sb is built before dismissal, so the event reflects the wheels at the moment Save
            // was tapped.
            dismissWith(() -> {
                Globals.BUS.post(new EditInfoCallBackEvent(sb.toString(), mPosition, mEnumInfo));
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override protected int getImplLayoutId() {
        return R.layout.edit_info_city_popup;
    }

    public void setData(String title, int position, EnumInfo enumInfo) {
        this.mTitle = title;
        this.mPosition = position;
        this.mEnumInfo = enumInfo;
        // After onCreate, mCloseImage is set, so only the title text is refreshed here; the picker
        // is not rebuilt.
        if (mCloseImage != null) {
            mTitleText.setText(mTitle);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Globals.BUS.unregister(this);
    }

    /**
     * Selection changes need no handling, since the result is read from the picker on Save.
     */
    @Override public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] data) {
    }
}
