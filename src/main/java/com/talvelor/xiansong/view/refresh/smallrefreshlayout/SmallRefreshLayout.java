/*
 * Pull-to-refresh container. On inflate, a child that implements RefreshHeader becomes the header
 * and any other child becomes the content. A downward drag beyond the touch slop, while the
 * content is at its top, is intercepted. The drag moves both views by half the finger distance.
 * Releasing past the header height enters refreshing, holds open and calls the listener; otherwise
 * the views animate back. mOffset is the single shared translation, and moveTo applies it.
 */
package com.talvelor.xiansong.view.refresh.smallrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 简单下拉刷新布局。子 View：一个内容 View（RecyclerView），可选一个实现 RefreshHeader 的头部。
 * 内容已在顶部时向下拖动，超过刷新高度松手即回调 OnRefreshListener，setRefreshing(false) 结束刷新。
 */
public class SmallRefreshLayout extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 4;
    public static final int STATE_COMPLETE = 5;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View mTarget;
    private View mHeaderView;
    private RefreshHeader mHeader;
    private OnRefreshListener mOnRefreshListener;
    private int mState = STATE_NORMAL;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final int mDefaultRefreshHeight;

    public SmallRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultRefreshHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are not headers, the last one becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeaderView = child;
                mHeader = (RefreshHeader) child;
            } else {
                mTarget = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the current translation after layout, which also sets the header's offset once
        // its height is known.
        moveTo(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            setState(STATE_REFRESHING);
            // Opens the header without calling the refresh listener.
            animateTo(getHeaderHeight(), null);
        } else if (mState == STATE_REFRESHING) {
            setState(STATE_COMPLETE);
            // 停留片刻显示“刷新完成”，再收起
            postDelayed(() -> animateTo(0, () -> setState(STATE_NORMAL)), 500);
        }
    }

    private int getHeaderHeight() {
        // Falls back to 64dp while there is no header or it is not measured yet.
        return mHeaderView != null && mHeaderView.getHeight() > 0 ? mHeaderView.getHeight() : mDefaultRefreshHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only an idle layout starts a drag, so no new pull begins while refreshing or completing.
        if (!isEnabled() || mTarget == null || mState != STATE_NORMAL) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Returns true once a drag starts, which takes the rest of the gesture from the content.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once dragging, moves continue even though the state has left NORMAL.
        if (!isEnabled() || mTarget == null || (mState != STATE_NORMAL && !mDragging)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Claims the down event so that later moves still arrive here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev.getY());
                } else {
                    // Finger movement is halved and the offset is clamped at 0. For example, a 40
                    // px move adds 20 px.
                    float offset = Math.max(0, mOffset + (ev.getY() - mLastY) / 2);
                    mLastY = ev.getY();
                    // Crossing the header height switches the state, letting the header show
                    // release-to-refresh.
                    setState(offset >= getHeaderHeight() ? STATE_RELEASE : STATE_PULL);
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The refresh listener runs only on a release past the threshold.
                    if (mState == STATE_RELEASE) {
                        setState(STATE_REFRESHING);
                        animateTo(getHeaderHeight(), null);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    } else {
                        animateTo(0, () -> setState(STATE_NORMAL));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(float y) {
        // Needs a downward move beyond the slop while the content cannot scroll up any further.
        if (!mDragging && y - mDownY > mTouchSlop && !mTarget.canScrollVertically(-1)) {
            mDragging = true;
            mLastY = y;
            // Stops any running animation, so the drag continues from the current offset.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mHeader != null) {
                // Passes the offset at the moment of change.
                mHeader.onStateChanged(this, state, (int) mOffset);
            }
        }
    }

    private void moveTo(float offset) {
        mOffset = offset;
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
        if (mHeader != null) {
            // Keeps the header's bottom on the content's top edge, so at offset 0 it sits fully
            // above.
            mHeaderView.setTranslationY(offset - mHeaderView.getHeight());
            mHeader.onMoving(this, mState, (int) offset, getHeaderHeight(), getHeaderHeight());
        }
    }

    private void animateTo(float offset, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset).setDuration(250);
        mAnimator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                // Cancelling a ValueAnimator also calls onAnimationEnd. The flag keeps an
                // interrupted animation from running its end action, such as resetting to NORMAL.
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCanceled) {
                        end.run();
                    }
                }
            });
        }
        mAnimator.start();
    }
}
