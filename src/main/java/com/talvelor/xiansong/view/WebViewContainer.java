/*
 * A frame layout that caps its own measured height at a maximum, read from XML attributes or set
 * in code, and reports to a listener. The cap applies only when the content is taller than the
 * maximum plus a tolerance. The listener is told each time the cap is applied, and after each
 * layout with a positive height it gets that height.
 */
package com.talvelor.xiansong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talvelor.xiansong.R;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.autolayout.layout.AutoFrameLayout;

public class WebViewContainer extends AutoFrameLayout {
    /**
     * A value of zero or less disables the cap.
     */
    private int mMaxHeight = 0;
    private int mIntervalHeight = 0;
    private WVCListener mListener = null;

    public WebViewContainer(Context context) {
        super(context);
        init(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context cxt, AttributeSet attrs) {
        if (null != attrs) {
            // Without attrs, as with the code-only constructor, both heights stay zero, so no cap
            // applies.
            TypedArray a = cxt.obtainStyledAttributes(attrs, R.styleable.WebViewContainer);
            mMaxHeight = AutoUtils.getAutoLayoutSize(getContext(), a, R.styleable.WebViewContainer_wvc_maxHeight, mMaxHeight);
            mIntervalHeight = AutoUtils.getAutoLayoutSize(getContext(), a, R.styleable.WebViewContainer_wvc_intervalHeight, mIntervalHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a maximum of 500 and an interval of 50, a measured 540 is kept but 560 becomes 500;
        // the children keep the sizes that super.onMeasure gave them.
        if (0 < mMaxHeight && this.getMeasuredHeight() > mMaxHeight + mIntervalHeight) {
            this.setMeasuredDimension(this.getMeasuredWidth(), mMaxHeight);
            if (null!= mListener) {
                mListener.onMeasure();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (null != mListener && this.getHeight() >0) {
            mListener.onLayout(this.getHeight());
        }
    }

    public void setListener(WVCListener listener) {
        mListener = listener;
    }

    /**
     * A new layout is requested only when the value changes; passing zero or less turns the cap
     * off.
     */
    public void setMaxHeight(int height) {
        if (height != mMaxHeight) {
            mMaxHeight = height;
            requestLayout();
        }
    }

    public interface WVCListener {
        void onMeasure();
        void onLayout(int height);
    }
}
