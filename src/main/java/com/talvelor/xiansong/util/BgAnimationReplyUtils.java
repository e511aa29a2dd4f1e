/*
 * Flashes a view's background with a dark grey that fades in, holds and fades out over two
 * seconds, then resets the background to transparent. startBgAnimation ignores requests while a
 * run is still going on that view.
 */
package com.talvelor.xiansong.util;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BgAnimationReplyUtils {

    private static class BgAnimation extends Animation implements Animation.AnimationListener {
        View bgView;

        private BgAnimation(View bgView) {
            this.bgView = bgView;
            setAnimationListener(this);
            setDuration(2000);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // 淡入、保持、淡出
            int alpha;
            // Alpha rises over the first quarter (500 ms) and falls over the last quarter. At
            // interpolatedTime 0.1 it is 0.1*255*4 = 102, and at 0.9 it is also 102.
            if (interpolatedTime < 0.25) {
                alpha = (int) Math.min(255, interpolatedTime * 255 * 4);
            } else if (interpolatedTime < 0.75) {
                alpha = 255;
            } else {
                alpha = (int) Math.min(255, (1 - interpolatedTime) * 255 * 4);
            }
            bgView.setBackgroundColor(Color.argb(alpha, 51, 55, 67));
        }

        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the tint so the view ends transparent rather than staying at the last frame's
            // alpha.
            bgView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static void startBgAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation oldAnime = view.getAnimation();
        if (oldAnime != null && !oldAnime.hasEnded()) {
            return;
        }
        view.clearAnimation();
        view.setBackgroundColor(Color.TRANSPARENT);
        // The run starts only when the view is attached to a window. Otherwise the background
        // simply stays transparent.
        if (view.getWindowToken() != null) {
            view.startAnimation(new BgAnimation(view));
        }
    }
}
