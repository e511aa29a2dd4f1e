/*
 * Scrolling wheel that draws items around a centre line. mSelected is the centred item and mOffset
 * is how far the content has moved from it. Touch drags and Scroller flings both go through
 * moveBy. moveBy shifts mSelected by whole items and keeps mOffset within about half an item. When
 * a fling ends, a snap scroll removes the leftover offset, and computeScroll then reports the new
 * position if it changed. In circular mode, indexes wrap around both ends.
 */
package com.talvelor.xiansong.view.pickerview.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.Collections;
import java.util.List;

/**
 * 滚轮选择控件：以中线为准绘制选中项及上下可见项，拖动/惯性滚动后吸附到最近一项并回调 OnSelectedListener。
 */
public class PickerView extends View {
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SNAP = 2;

    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private List<? extends CharSequence> mItems = Collections.emptyList();
    private int mSelected;
    /**
     * Last position reported to the listener. A snap only notifies when mSelected differs from it.
     */
    private int mNotified;
    // 内容相对选中项的位移，向下为正
    private float mOffset;
    private int mVisibleItemCount = 5;
    private float mOutTextSize;
    private float mCenterTextSize;
    private int mCenterColor = Color.BLACK;
    private int mOutColor = Color.GRAY;
    private boolean mIsCirculation;
    private OnSelectedListener mOnSelectedListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private final DefaultCenterDecoration mDecoration = new DefaultCenterDecoration();
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private int mLastScrollY;
    private int mMode = IDLE;

    public PickerView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14, 18);
    }

    public void setItems(List<? extends CharSequence> items, int selected) {
        mItems = items;
        // Clamps into range. An empty list clamps to 0.
        mSelected = Math.max(0, Math.min(selected, items.size() - 1));
        // Loading items counts as already reported, so a programmatic selection never triggers the
        // listener.
        mNotified = mSelected;
        mOffset = 0;
        mScroller.forceFinished(true);
        mMode = IDLE;
        invalidate();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        requestLayout();
    }

    /**
     * 单位 sp：outSize 为上下项字号，centerSize 为选中项字号。
     */
    public void setTextSize(int outSize, int centerSize) {
        mOutTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, outSize, getResources().getDisplayMetrics());
        mCenterTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, centerSize, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    public void setIsCirculation(boolean isCirculation) {
        mIsCirculation = isCirculation;
        invalidate();
    }

    /**
     * The floor of 1 keeps the division and the offset arithmetic non-zero before layout gives a
     * height.
     */
    private int itemHeight() {
        return Math.max(1, getHeight() / mVisibleItemCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row is 2.5 times the larger text size, truncated. For example, 36 px text gives 90
        // px rows and 450 px for five visible items.
        int height = (int) (Math.max(mCenterTextSize, mOutTextSize) * 2.5f) * mVisibleItemCount;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mItems.size();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        // Draws one extra row past each visible edge, for example 7 rows for 5 visible items, so
        // partly scrolled-in rows are painted.
        int half = mVisibleItemCount / 2 + 1;
        for (int k = -half; k <= half && size > 0; k++) {
            int index = mSelected + k;
            if (mIsCirculation) {
                // Wraps negative indexes too: -1 with 10 items becomes 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * h + mOffset;
            // Fraction 0 is at the centre and 1 is a full row away. Half a row away, 18sp and 14sp
            // sizes blend to 16sp, and the colour blends the same way.
            float fraction = Math.min(1f, Math.abs(y - centerY) / h);
            mPaint.setTextSize(mCenterTextSize + (mOutTextSize - mCenterTextSize) * fraction);
            mPaint.setColor((int) mArgbEvaluator.evaluate(fraction, mCenterColor, mOutColor));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            CharSequence text = mItems.get(index);
            // Subtracting half of ascent plus descent from y centres the glyphs vertically on y.
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mDecoration.drawIndicator(canvas, 0, centerY - h / 2f, getWidth(), centerY + h / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list declines the gesture, so moveBy never wraps modulo
        // zero.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mMode = IDLE;
                mLastY = event.getY();
                // Keeps scrolling parents from stealing the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. The huge fling bounds leave the fling
                // effectively unbounded, and the wheel position comes only from moveBy.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mMode = FLING;
                    mLastScrollY = 0;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(float dy) {
        int h = itemHeight();
        int size = mItems.size();
        mOffset += dy;
        // With h = 100, an offset of 130 moves the selection up by one item and leaves an offset
        // of 30. Dragging down brings earlier items to the centre. The loops allow several items
        // per call for fast moves.
        while (mOffset > h / 2f && (mIsCirculation || mSelected > 0)) {
            mSelected = (mSelected - 1 + size) % size;
            mOffset -= h;
        }
        while (mOffset < -h / 2f && (mIsCirculation || mSelected < size - 1)) {
            mSelected = (mSelected + 1) % size;
            mOffset += h;
        }
        // When not circular, content cannot be pulled past the first or last item.
        if (!mIsCirculation && ((mSelected == 0 && mOffset > 0) || (mSelected == size - 1 && mOffset < 0))) {
            mOffset = 0;
        }
    }

    private void snap() {
        mMode = SNAP;
        mLastScrollY = 0;
        // The Scroller runs from 0 to minus the offset over 200 ms; computeScroll feeds each
        // step's change into moveBy.
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // mLastScrollY starts at 0 because every fling and snap starts at 0. Subtracting it
            // turns the absolute scroller value into a step.
            moveBy(mScroller.getCurrY() - mLastScrollY);
            mLastScrollY = mScroller.getCurrY();
            invalidate();
        } else if (mMode == FLING) {
            snap();
        } else if (mMode == SNAP) {
            mMode = IDLE;
            // Clears the rounding residue left by the snap.
            mOffset = 0;
            invalidate();
            // Only a changed selection is reported, so dragging away and back does not notify.
            if (mSelected != mNotified) {
                mNotified = mSelected;
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(this, mSelected);
                }
            }
        }
    }
}
