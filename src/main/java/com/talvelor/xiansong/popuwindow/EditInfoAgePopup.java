/*
 * A bottom sheet hosting a date-time wheel picker limited to the span from now to 1 February two
 * years ahead. The picker is built in onCreate and reports each change through onTimeSelect, which
 * keeps mSelectTime formatted with TimeUtils.TOTAL_DATE_TIME_6. Saving dismisses the sheet and
 * then posts a SelectTimeEvent with that string on Globals.BUS; closing posts nothing. The popup
 * registers itself on the bus in onCreate and unregisters in onDestroy, so those two calls bracket
 * its bus lifetime.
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
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.SelectTimeEvent;
import com.talvelor.xiansong.view.pickerview.picker.TimePicker;
import com.talvelor.xiansong.view.pickerview.widget.DefaultCenterDecoration;

import java.util.Calendar;
import java.util.Date;

import aldevel.appbase.Globals;
import aldevel.appbase.util.TimeUtils;

public class EditInfoAgePopup extends BottomPopupView implements View.OnClickListener, TimePicker.OnTimeSelectListener {

    private FrameLayout mTimeLayout;
    private TextView mSaveText, mTitleText;
    private ImageView mCloseImage;
    private int mPosition;
    private EnumInfo mEnumInfo;
    private Calendar endTime;
    private String mTitle;
    private String mSelectTime;
    private Calendar mCurrentCalendar;


    public EditInfoAgePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Globals.BUS.register(this);
        mCloseImage = (ImageView) findViewById(R.id.close_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mSaveText = (TextView) findViewById(R.id.save_text);
        mTimeLayout = (FrameLayout) findViewById(R.id.time_layout);
        mCurrentCalendar = Calendar.getInstance();
        initClick();
        showTime();
    }

    private void showTime() {
        // These decoration settings are static, so they affect every picker created afterwards,
        // not just this one.
        DefaultCenterDecoration.sDefaultLineWidth = 0.1f;
        DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.pickview_line_color);
        Calendar current = Calendar.getInstance();
        endTime = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February. A current year Y gives an upper
        // bound of 1 February of Y+2, keeping the current time of day.
        endTime.set(current.get(Calendar.YEAR) + 2, 1, 1);

        // Until the user scrolls, mSelectTime holds the initially shown current time.
        mSelectTime = TimeUtils.TOTAL_DATE_TIME_6.format(current.getTime());
        // 31 is passed to the builder as given. The interceptor then styles each wheel with three
        // visible rows and turns on circular scrolling only for the wheels tagged 1 and 2.
        LinearLayout pickerView = new TimePicker.Builder(getContext(), 31, this)
                .setRangDate(current.getTimeInMillis(), endTime.getTimeInMillis())
                .setSelectedDate(current.getTimeInMillis()).setInterceptor((view, params) -> {
                    view.setVisibleItemCount(3);
                    int tag = (int) view.getTag();
                    if (tag == 1 || tag == 2) {
                        view.setIsCirculation(true);
                    }
                    view.setTextSize(12, 14);
                    view.setColor(getResources().getColor(R.color.text_color), getResources().getColor(R.color.edit_content_color));
                }).create().view();
        ViewGroup group = (ViewGroup) pickerView.getParent();
        if (pickerView != null) {
            group.removeAllViews();
        }
        mTimeLayout.addView(pickerView);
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
            dismissWith(() -> {
                // mSelectTime is read when dismissal completes, so the last selection made before
                // Save is the one posted.
                Globals.BUS.post(new SelectTimeEvent(mSelectTime));
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override protected int getImplLayoutId() {
        return R.layout.edit_info_age_popup;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference after
        // destruction.
        Globals.BUS.unregister(this);
    }


    /**
     * Called on every wheel change, so mSelectTime always holds the latest shown value.
     */
    @Override public void onTimeSelect(TimePicker picker, Date date) {
        mSelectTime = TimeUtils.TOTAL_DATE_TIME_6.format(date);
        mCurrentCalendar.setTime(date);
    }

}
