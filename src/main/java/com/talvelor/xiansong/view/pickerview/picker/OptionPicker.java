/*
 * Cascading option picker with a fixed number of columns, one per level. fill loads a level and
 * every level below it, following the first item's subs each time. When the user settles a column,
 * the columns below it are refilled from the chosen item. The listener then receives the positions
 * and items of every non-empty column. mData holds the list each column shows, in step with the
 * PickerViews.
 */
package com.talvelor.xiansong.view.pickerview.picker;

import android.content.Context;

import com.talvelor.xiansong.view.pickerview.dataset.OptionDataSet;
import com.talvelor.xiansong.view.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联动选项选择器：第 i 列改变时，第 i+1 列起显示所选项的 getSubs()，并默认选中第一项。
 */
public class OptionPicker extends BasePicker implements PickerView.OnSelectedListener {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] data);
    }

    private final OnOptionSelectListener mListener;
    private final PickerView[] mPickerViews;
    /**
     * Starts with an empty list per level, so getSelectedOptions stops at level 0 until setData is
     * called.
     */
    private final List<List<? extends OptionDataSet>> mData = new ArrayList<>();

    private OptionPicker(Context context, int hierarchy, Interceptor interceptor, OnOptionSelectListener listener) {
        super(context, interceptor);
        mListener = listener;
        mPickerViews = new PickerView[hierarchy];
        for (int i = 0; i < hierarchy; i++) {
            mPickerViews[i] = addPickerView(i, this);
            mData.add(Collections.<OptionDataSet>emptyList());
        }
    }

    public void setData(List<? extends OptionDataSet> data) {
        fill(0, data);
    }

    /**
     * For level 0, an item list of 3 items A, B and C fills column 0 and resets it to position 0.
     * It then feeds A.getSubs() to column 1, and the first item of that list feeds column 2. A
     * null or empty list empties every column below. setItems does not fire onSelected, so
     * refilling never recurses.
     */
    private void fill(int level, List<? extends OptionDataSet> data) {
        for (int i = level; i < mPickerViews.length; i++) {
            if (data == null) {
                data = Collections.<OptionDataSet>emptyList();
            }
            mData.set(i, data);
            List<CharSequence> texts = new ArrayList<>();
            for (OptionDataSet item : data) {
                texts.add(item.getCharSequence());
            }
            mPickerViews[i].setItems(texts, 0);
            data = data.isEmpty() ? null : data.get(0).getSubs();
        }
    }

    @Override
    public void onSelected(PickerView pickerView, int position) {
        // The tag set in the constructor is the column's level.
        int level = (int) pickerView.getTag();
        // The last column has no children, so only the report below runs for it.
        if (level + 1 < mPickerViews.length) {
            fill(level + 1, mData.get(level).get(position).getSubs());
        }
        OptionDataSet[] options = getSelectedOptions();
        // The positions array has one entry per returned option, so columns after the first empty
        // one are left out. The listener is called without a null check.
        int[] positions = new int[options.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = mPickerViews[i].getSelectedPosition();
        }
        mListener.onOptionSelect(this, positions, options);
    }

    /**
     * 各列当前选中项，遇到空列为止。
     */
    public OptionDataSet[] getSelectedOptions() {
        List<OptionDataSet> selected = new ArrayList<>();
        // Reads each column's selected position as an index into that column's list. It stops at
        // the first empty column, so the result can be shorter than the number of levels.
        for (int i = 0; i < mPickerViews.length && !mData.get(i).isEmpty(); i++) {
            selected.add(mData.get(i).get(mPickerViews[i].getSelectedPosition()));
        }
        return selected.toArray(new OptionDataSet[0]);
    }

    public static class Builder {
        private final Context mContext;
        private final int mHierarchy;
        private final OnOptionSelectListener mListener;
        private Interceptor mInterceptor;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            mContext = context;
            mHierarchy = hierarchy;
            mListener = listener;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            return new OptionPicker(mContext, mHierarchy, mInterceptor, mListener);
        }
    }
}
