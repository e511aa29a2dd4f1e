/*
 * Pull-to-refresh header that drives a CornerRectView and a TextView found among its children.
 * While the header is pulled, onMoving slides the outline view and sets its sweep from the pulled
 * distance relative to the header height. During refreshing the outline pulses in scale and
 * opacity, and on completion the pulse stops, the outline fades out and the text fades in. Other
 * states reset both views, and the normal state also clears the outline.
 */
package com.talvelor.xiansong.view.refresh.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.talvelor.xiansong.view.refresh.smallrefreshlayout.RefreshHeader;
import com.talvelor.xiansong.view.refresh.smallrefreshlayout.SmallRefreshLayout;

import aldevel.appbase.autolayout.layout.AutoRelativeLayout;

public class RefreshHeaderView extends AutoRelativeLayout implements RefreshHeader {
    private static final String TAG = "RefreshHeaderView";
    private CornerRectView mCornerView;
    private TextView mTextView;
    private Animation mScaleAnimation;
    private Animation mAlphaAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAnimation();
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public void onMoving(SmallRefreshLayout refreshLayout, int refreshState, int surplusHeight, int headerHeight, int refreshHeight) {
        // state 4 and above: loading / completed
        if (refreshState >= SmallRefreshLayout.STATE_REFRESHING) {
            // In the refreshing state and later ones, the outline is held at its full sweep and
            // fixed position whatever the pull distance.
            surplusHeight = headerHeight;
        }
        float translationY;
        int viewHeight = mCornerView.getHeight();
        if (surplusHeight >= headerHeight) {
            // With viewHeight 60 and headerHeight 100, a surplus of 100 gives -20 on both branches
            // so the motion is continuous; a surplus of 200 gives max(-40, -70) = -40, the upper
            // limit.
            translationY = Math.max(viewHeight - headerHeight, (viewHeight - surplusHeight) / 2.0f);
        } else {
            // Below the header height the view slides linearly up from viewHeight; a surplus of 0
            // gives 60 in the example above.
            translationY = viewHeight - surplusHeight * (viewHeight + headerHeight) / (headerHeight * 2.0f);
        }
        mCornerView.setTranslationY(translationY);
        // Half the header height gives 180 degrees; values above 360 are clamped by setSweepAngle.
        mCornerView.setSweepAngle(surplusHeight * 360.0f / headerHeight);
    }

    @Override
    public void onStateChanged(SmallRefreshLayout refreshLayout, int refreshState, int surplusHeight) {
        // 4: loading, 5/6: completed, 0: normal
        if (refreshState == SmallRefreshLayout.STATE_REFRESHING) {
            resetAnimation();
            mCornerView.startAnimation(mScaleAnimation);
        } else if (refreshState == SmallRefreshLayout.STATE_COMPLETE || refreshState == 6) {
            mCornerView.clearAnimation();
            // The fade starts only once, not while it is running or when the text is already fully
            // shown; resetAnimation leaves the text at alpha 0, so the first completion triggers
            // it.
            if (mTextView.getAnimation() == null && mTextView.getAlpha() < 1) {
                mAlphaAnimation.reset();
                mTextView.startAnimation(mAlphaAnimation);
            }
        } else {
            resetAnimation();
            if (refreshState == SmallRefreshLayout.STATE_NORMAL) {
                mCornerView.setSweepAngle(0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The last CornerRectView and TextView among direct children are kept; both must be
        // present before any callback, since every later method uses them.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof CornerRectView) {
                mCornerView = (CornerRectView) child;
            } else if (child instanceof TextView) {
                mTextView = (TextView) child;
            }
        }
    }

    private void initAnimation() {
        mScaleAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Over each 250 ms pass the scale goes from 1.0 to 0.8 and alpha from 1.0 to 0.5,
                // and REVERSE mode brings them back, giving a pulse; the view's properties are set
                // directly rather than through the Transformation.
                float scale = 0.8f + 0.2f * (1.0f - interpolatedTime);
                mCornerView.setScaleX(scale);
                mCornerView.setScaleY(scale);
                float alpha = 0.5f + 0.5f * (1.0f - interpolatedTime);
                mCornerView.setAlpha(alpha);
            }
        };
        mScaleAnimation.setRepeatCount(Integer.MAX_VALUE);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setDuration(250);
        mScaleAnimation.setFillAfter(true);

        mAlphaAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                mTextView.setAlpha(interpolatedTime);
                // The min means the outline's opacity never rises above where the pulse left it
                // while it fades to 0.
                mCornerView.setAlpha(Math.min(mCornerView.getAlpha(), (1.0f - interpolatedTime)));
            }
        };
        mAlphaAnimation.setRepeatCount(0);
        mAlphaAnimation.setDuration(250);
        mAlphaAnimation.setFillAfter(true);
    }

    private void resetAnimation() {
        // Returns the outline to full size and opacity and hides the text, which is the starting
        // point the completion fade expects.
        mCornerView.clearAnimation();
        mScaleAnimation.reset();
        mCornerView.setScaleX(1.0f);
        mCornerView.setScaleY(1.0f);
        mCornerView.setAlpha(1.0f);

        mTextView.clearAnimation();
        mAlphaAnimation.reset();
        mTextView.setAlpha(0);
    }
}
