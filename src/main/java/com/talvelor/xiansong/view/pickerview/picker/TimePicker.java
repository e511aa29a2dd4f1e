/*
 * Date and time picker whose fields run year, month, day, hour and minute at indexes 0 to 4.
 * mValues holds all five fields, even those without a column. refresh clamps each field from a
 * given index onward against the start and end bounds. A bound only applies while every higher
 * field equals that bound's value. onSelected stores the picked value, refreshes the lower fields
 * and reports a Date built from all five.
 */
package com.talvelor.xiansong.view.pickerview.picker;

import android.content.Context;

import com.talvelor.xiansong.view.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间选择器。type 为列的位标志之和：1 年，2 月，4 日，8 时，16 分（31 为全部五列），
 * 每列的 tag 即其标志。范围端点所在的年/月/日/时会限制下级列；每次选中改变都回调 OnTimeSelectListener。
 */
public class TimePicker extends BasePicker implements PickerView.OnSelectedListener {
    private static final int[] TYPES = {1, 2, 4, 8, 16};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] FORMATS = {"%d年", "%d月", "%d日", "%02d时", "%02d分"};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final OnTimeSelectListener mListener;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    /**
     * Month is stored 0-based, as in Calendar. mMins keeps each field's current lowest value, so a
     * row position maps back to a value as mMins plus the position.
     */
    private final int[] mValues = new int[5];
    private final int[] mMins = new int[5];
    private final PickerView[] mPickerViews = new PickerView[5];

    private TimePicker(Builder builder) {
        super(builder.mContext, builder.mInterceptor);
        mListener = builder.mListener;
        mStart.setTimeInMillis(builder.mStart);
        mEnd.setTimeInMillis(builder.mEnd);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(builder.mSelected);
        for (int i = 0; i < TYPES.length; i++) {
            mValues[i] = selected.get(FIELDS[i]);
            // A field without a column keeps the selected date's value, is still clamped by
            // refresh and still goes into the reported date.
            if ((builder.mType & TYPES[i]) != 0) {
                mPickerViews[i] = addPickerView(TYPES[i], this);
            }
        }
        // Fills every column and clamps the initial selection into the range.
        refresh(0);
    }

    /**
     * 从第 from 列起按上级的值重算每列的范围，当前值超出范围时取边界。
     */
    private void refresh(int from) {
        for (int i = from; i < TYPES.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            // A field is bounded only when every higher field equals that end's value. For
            // example, months start at the start month only when the selected year is the start
            // year; for any other year they run from 0.
            for (int k = 0; k < i; k++) {
                atStart &= mValues[k] == mStart.get(FIELDS[k]);
                atEnd &= mValues[k] == mEnd.get(FIELDS[k]);
            }
            // Day of month starts at 1, and the other fields start at 0.
            int min = atStart ? mStart.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int max = atEnd ? mEnd.get(FIELDS[i]) : naturalMax(i);
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            mMins[i] = min;
            if (mPickerViews[i] != null) {
                List<String> texts = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    // Month is shown 1-based, so stored 0 appears as 1.
                    texts.add(String.format(FORMATS[i], i == 1 ? v + 1 : v));
                }
                // The value minus min is its row. For example, with min 2 and value 5, row 3 is
                // shown selected.
                mPickerViews[i].setItems(texts, mValues[i] - min);
            }
        }
    }

    private int naturalMax(int index) {
        if (index == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Year and month are already clamped, since refresh runs in index order. For February
            // of a leap year this gives 29.
            calendar.set(mValues[0], mValues[1], 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return index == 1 ? 11 : index == 3 ? 23 : 59;
    }

    @Override
    public void onSelected(PickerView pickerView, int position) {
        int type = (int) pickerView.getTag();
        // The tags are single bits, so the trailing zero count gives the index. For example, tag 8
        // gives index 3, the hour.
        int index = Integer.numberOfTrailingZeros(type);
        mValues[index] = mMins[index] + position;
        refresh(index + 1);
        Calendar calendar = Calendar.getInstance();
        // Clearing first makes seconds and milliseconds zero in the reported date.
        calendar.clear();
        calendar.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4]);
        mListener.onTimeSelect(this, calendar.getTime());
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private final OnTimeSelectListener mListener;
        private Interceptor mInterceptor;
        private long mStart;
        private long mEnd = 4102444800000L; // 2100-01-01
        private long mSelected = System.currentTimeMillis();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mListener = listener;
        }

        public Builder setRangDate(long start, long end) {
            mStart = start;
            mEnd = end;
            return this;
        }

        public Builder setSelectedDate(long date) {
            mSelected = date;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
