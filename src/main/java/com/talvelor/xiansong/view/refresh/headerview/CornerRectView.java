/*
 * Draws a rounded-rectangle outline bit by bit, clockwise from the midpoint of the top edge, as
 * far as a sweep angle of 0–360 degrees measured around the view's centre. onLayout splits the
 * outline into eight half-edge segments and four corner arcs. It also computes two angles: where a
 * ray from the centre leaves the top straight edge, and where it reaches the right straight edge.
 * setSweepAngle uses these layout results to decide how many segments and arcs are complete and to
 * clip the one in progress, then asks for a redraw. onDraw only replays that stored state, so
 * setSweepAngle gives meaningful output only after a layout pass.
 */
package com.talvelor.xiansong.view.refresh.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvelor.xiansong.R;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 四角矩形视图
 */
public class CornerRectView extends View {
    /**
     * Corner radius in pixels from the crv_cornerRadius attribute; 0 without attributes, which
     * gives square corners and two equal threshold angles.
     */
    private float mCornerRadius;
    /**
     * Last applied sweep after clamping; a repeated call with the same value returns without
     * recomputing or redrawing.
     */
    private float mSweepAngle;
    private Paint mPaint;
    /**
     * Number of straight segments drawn in full; also the index of the segment currently clipped
     * into mLineRect.
     */
    private int mLineIndex = 0;
    /**
     * Clipped copy of the segment in progress; empty when no straight segment is partly drawn.
     */
    private RectF mLineRect = new RectF();
    private List<RectF> mLineRectList;
    /**
     * Number of corner arcs drawn in full, 0 to 4; while below 4 it is also the index of the arc
     * drawn partly with mArcSweepAngle.
     */
    private int mArcIndex = 0;
    private float mArcSweepAngle = 0;
    /**
     * Angles in degrees from straight up at which a ray from the centre meets the end of the top
     * straight run (mDegrees1) and the start of the right straight run (mDegrees2); set in
     * onLayout.
     */
    private double mDegrees1, mDegrees2;
    /**
     * Canvas start angles (0 at three o'clock, increasing clockwise) for the top-right,
     * bottom-right, bottom-left and top-left arcs, each swept 90 degrees clockwise.
     */
    private float[] mArcStartAngles = {-90, 0, 90, 180};
    /**
     * Bounding squares of the four corner circles, in the same order as mArcStartAngles.
     */
    private List<RectF> mArcRectList;

    public CornerRectView(Context context) {
        this(context, null);
    }

    public CornerRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float strokeWidth = 0;
        int strokeColor = Color.BLUE;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerRectView);
            strokeColor = typedArray.getColor(R.styleable.CornerRectView_crv_strokeColor, strokeColor);
            strokeWidth = AutoUtils.getAutoLayoutSize(context, typedArray, R.styleable.CornerRectView_crv_strokeWidth, 0);
            mCornerRadius = AutoUtils.getAutoLayoutSize(context, typedArray, R.styleable.CornerRectView_crv_cornerRadius, 0);
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(strokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke falls back to 3 px when the attribute is missing or not positive; the colour
        // defaults to blue.
        mPaint.setStrokeWidth(strokeWidth > 0 ? strokeWidth : 3);

        // Eight segments made up front: each edge split at its midpoint, ordered clockwise from
        // the top midpoint; onLayout fills in their coordinates.
        mLineRectList = new ArrayList<>();
        for (int i = 0; i < 8; ++i) {
            mLineRectList.add(new RectF());
        }
        mArcRectList = new ArrayList<>();
        for (int i = 0; i < 4; ++i) {
            mArcRectList.add(new RectF());
        }
    }

    /**
     * 扫描角度
     * 0-360度
     */
    public void setSweepAngle(float sweepAngle) {
        // Clamping means any progress beyond 360, such as pulling past the header, shows the full
        // outline.
        sweepAngle = Math.max(0, Math.min(sweepAngle, 360));
        if (mSweepAngle == sweepAngle) {
            return;
        }
        float strokeWidth = mPaint.getStrokeWidth();
        // Halving after removing the stroke width keeps the stroke inside the view, matching the
        // geometry built in onLayout.
        float halfWidth = (getWidth() - strokeWidth) / 2;
        float halfHeight = (getHeight() - strokeWidth) / 2;

        // Each quarter turn has three bands: a straight run into the corner, the corner arc, and a
        // straight run on to the next edge midpoint. The third quarter repeats the first 180 degrees
        // on; the second and fourth mirror it, so their corner bands run from 180 - mDegrees2 to
        // 180 - mDegrees1 and from 360 - mDegrees2 to 360 - mDegrees1.
        if (sweepAngle == 0) {
            mLineIndex = 0;
            mLineRect.setEmpty();
            mArcIndex = 0;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees1) {
            mLineIndex = 0;
            mLineRect.set(mLineRectList.get(0));
            // The ray at sweepAngle from vertical meets the top edge halfHeight * tan(angle) right
            // of the midpoint; with halfHeight 50 at 30 degrees that is about 28.9 px, and min
            // stops it at the corner.
            double k = halfHeight * Math.tan(Math.toRadians(sweepAngle));
            mLineRect.right = (float) Math.min(mLineRect.left + k, mLineRect.right);
            mArcIndex = 0;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees2) {
            mLineIndex = 1;
            mLineRect.setEmpty();
            mArcIndex = 0;
            // Progress through the corner band is scaled linearly to an arc of 0–90 degrees.
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1);
        } else if (sweepAngle <= 90) {
            mLineIndex = 1;
            mLineRect.set(mLineRectList.get(1));
            // On the right edge the ray sits halfWidth * tan(90 - angle) above the midline, so the
            // segment shortens from its bottom end until the ray reaches the midpoint at 90.
            double k = halfWidth * Math.tan(Math.toRadians(90 - sweepAngle));
            mLineRect.bottom = (float) Math.max(mLineRect.bottom - k, mLineRect.top);
            mArcIndex = 1;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 180 - mDegrees2) {
            mLineIndex = 2;
            mLineRect.set(mLineRectList.get(2));
            double k = halfWidth * Math.tan(Math.toRadians(sweepAngle - 90));
            mLineRect.bottom = (float) Math.min(mLineRect.top + k, mLineRect.bottom);
            mArcIndex = 1;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 180 - mDegrees1) {
            mLineIndex = 3;
            mLineRect.setEmpty();
            mArcIndex = 1;
            mArcSweepAngle = calcCornerAngle(sweepAngle - (180 - mDegrees2));
        } else if (sweepAngle <= 180) {
            mLineIndex = 3;
            mLineRect.set(mLineRectList.get(3));
            double k = halfHeight * Math.tan(Math.toRadians(180 - sweepAngle));
            // On the bottom-right half the ray moves from the corner toward the midpoint, so the
            // drawn part grows leftward from the corner end; at 180, k is 0 and the whole segment
            // shows.
            mLineRect.left = (float) Math.min(mLineRect.left + k, mLineRect.right);
            mArcIndex = 2;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees1 + 180) {
            mLineIndex = 4;
            mLineRect.set(mLineRectList.get(4));
            double k = halfHeight * Math.tan(Math.toRadians(sweepAngle - 180));
            // Past 180 the bottom-left half grows leftward from the midpoint and is clamped where
            // the corner starts.
            mLineRect.left = (float) Math.max(mLineRect.right - k, mLineRect.left);
            mArcIndex = 2;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= mDegrees2 + 180) {
            mLineIndex = 5;
            mLineRect.setEmpty();
            mArcIndex = 2;
            mArcSweepAngle = calcCornerAngle(sweepAngle - mDegrees1 - 180);
        } else if (sweepAngle <= 270) {
            mLineIndex = 5;
            mLineRect.set(mLineRectList.get(5));
            double k = halfWidth * Math.tan(Math.toRadians(270 - sweepAngle));
            mLineRect.top = (float) Math.min(mLineRect.top + k, mLineRect.bottom);
            mArcIndex = 3;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 360 - mDegrees2) {
            mLineIndex = 6;
            mLineRect.set(mLineRectList.get(6));
            double k = halfWidth * Math.tan(Math.toRadians(sweepAngle - 270));
            mLineRect.top = (float) Math.max(mLineRect.bottom - k, mLineRect.top);
            mArcIndex = 3;
            mArcSweepAngle = 0;
        } else if (sweepAngle <= 360 - mDegrees1) {
            mLineIndex = 7;
            mLineRect.setEmpty();
            mArcIndex = 3;
            mArcSweepAngle = calcCornerAngle(sweepAngle - (360 - mDegrees2));
        } else {
            mLineIndex = 7;
            mLineRect.set(mLineRectList.get(7));
            double k = halfHeight * Math.tan(Math.toRadians(360 - sweepAngle));
            mLineRect.right = (float) Math.max(mLineRect.right - k, mLineRect.left);
            // An arc index of 4 marks all arcs complete; onDraw's bounds check then skips the
            // partial arc.
            mArcIndex = 4;
            mArcSweepAngle = 0;
        }

        mSweepAngle = sweepAngle;
        postInvalidate();
    }

    private float calcCornerAngle(double cornerAngle) {
        // Maps the offset into the corner band onto 0–90 degrees; with a band of 60.9–68.2
        // degrees, an offset of 3.6 gives about 45. With radius 0 the band has no width and 0 is
        // returned instead of dividing by zero.
        return mDegrees2 > mDegrees1 ? (float) (cornerAngle * 90.0f / (mDegrees2 - mDegrees1)) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float strokeWidth = mPaint.getStrokeWidth();
        float halfWidth = (getWidth() - strokeWidth) / 2;
        float halfHeight = (getHeight() - strokeWidth) / 2;
        float halfViewWidth = getWidth() / 2;
        float halfViewHeight = getHeight() / 2;
        // Edge positions run along the stroke's centre line, inset by half the stroke width from
        // the view bounds.
        float leftPos = halfViewWidth - halfWidth;
        float rightPos = halfViewWidth + halfWidth;
        float topPos = halfViewHeight - halfHeight;
        float bottomPos = halfViewHeight + halfHeight;

        float radiusDouble = mCornerRadius * 2;
        // For a 203×103 view with stroke 3, halfWidth is 100 and halfHeight 50; with radius 10,
        // mDegrees1 = atan(90/50) ≈ 60.9 and mDegrees2 = atan(100/40) ≈ 68.2 degrees.
        mDegrees1 = Math.toDegrees(Math.atan((double) (halfWidth - mCornerRadius) / halfHeight));
        mDegrees2 = Math.toDegrees(Math.atan((double) halfWidth / (halfHeight - mCornerRadius)));
        // Each segment is stored as its two end points in left/top/right/bottom, so a horizontal
        // segment has equal top and bottom and a vertical one equal left and right.
        mLineRectList.get(0).set(halfViewWidth, topPos, rightPos - mCornerRadius, topPos);
        mLineRectList.get(1).set(rightPos, topPos + mCornerRadius, rightPos, halfViewHeight);
        mLineRectList.get(2).set(rightPos, halfViewHeight, rightPos, bottomPos - mCornerRadius);
        mLineRectList.get(3).set(halfViewWidth, bottomPos, rightPos - mCornerRadius, bottomPos);
        mLineRectList.get(4).set(leftPos + mCornerRadius, bottomPos, halfViewWidth, bottomPos);
        mLineRectList.get(5).set(leftPos, halfViewHeight, leftPos, bottomPos - mCornerRadius);
        mLineRectList.get(6).set(leftPos, topPos + mCornerRadius, leftPos, halfViewHeight);
        mLineRectList.get(7).set(leftPos + mCornerRadius, topPos, halfViewWidth, topPos);
        // The arc bounds are squares of side twice the radius, tucked into each corner.
        mArcRectList.get(0).set(rightPos - radiusDouble, topPos, rightPos, topPos + radiusDouble);
        mArcRectList.get(1).set(rightPos - radiusDouble, bottomPos - radiusDouble, rightPos, bottomPos);
        mArcRectList.get(2).set(leftPos, bottomPos - radiusDouble, leftPos + radiusDouble, bottomPos);
        mArcRectList.get(3).set(leftPos, topPos, leftPos + radiusDouble, topPos + radiusDouble);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Completed segments are drawn first, then the partial one; its check passes only when the
        // clipped copy has non-zero length along either axis.
        for (int i = 0; i < mLineIndex; ++i) {
            RectF lineRect = mLineRectList.get(i);
            canvas.drawLine(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, mPaint);
        }
        if (mLineRect.right > mLineRect.left || mLineRect.bottom > mLineRect.top) {
            canvas.drawLine(mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, mPaint);
        }

        for (int i = 0; i < mArcIndex; ++i) {
            canvas.drawArc(mArcRectList.get(i), mArcStartAngles[i], 90, false, mPaint);
        }
        // The index check prevents a lookup past the last arc once all four are complete.
        if (mArcIndex < mArcStartAngles.length && mArcSweepAngle > 0) {
            canvas.drawArc(mArcRectList.get(mArcIndex), mArcStartAngles[mArcIndex], mArcSweepAngle, false, mPaint);
        }
    }
}
