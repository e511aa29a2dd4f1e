/*
 * Plays the checkbox_anim animation resource on a view, loading it with the most recent activity
 * as context.
 */
package com.talvelor.xiansong.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;

public class CheckBoxAnimUtil {
    public static void jitter(View view) {
        Animation animation = AnimationUtils.loadAnimation(GlobalApplication.getLatestActivity(), R.anim.checkbox_anim);
        view.startAnimation(animation);
    }
}
