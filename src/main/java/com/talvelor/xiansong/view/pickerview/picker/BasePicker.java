/*
 * Builds a horizontal row of PickerView columns for subclasses. Each addPickerView call appends
 * one equal-weight column, tags it, wires its listener and lets the optional Interceptor adjust it
 * first. The row is held inside a throwaway FrameLayout, and callers get it through view().
 */
package com.talvelor.xiansong.view.pickerview.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvelor.xiansong.view.pickerview.widget.PickerView;

/**
 * 选择器基类：横向 LinearLayout 里每列一个 PickerView，创建每列时交给 Interceptor 定制。
 */
public abstract class BasePicker {

    /**
     * Runs once per column before the column is added, so it may change the view's style and the
     * layout params in place.
     */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    private final Context mContext;
    private final Interceptor mInterceptor;
    private final LinearLayout mPickerContainer;

    protected BasePicker(Context context, Interceptor interceptor) {
        mContext = context;
        mInterceptor = interceptor;
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        // 调用方先对 view() 的父布局 removeAllViews，再加到自己的容器里，所以先放进一个外层布局
        new FrameLayout(context).addView(mPickerContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 新增一列，tag 为该列的类型（OptionPicker 为层级，TimePicker 为 TYPE_*）。
     */
    protected PickerView addPickerView(int tag, PickerView.OnSelectedListener listener) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        pickerView.setOnSelectedListener(listener);
        // A width of 0 with weight 1 splits the row evenly between columns unless the interceptor
        // changes the params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        mPickerContainer.addView(pickerView, params);
        return pickerView;
    }

    /**
     * Returns the column row itself; its parent is the wrapper FrameLayout.
     */
    public LinearLayout view() {
        return mPickerContainer;
    }
}
