// Stand-in for XPopup (not served, see README): asLoading's centred popup, a spinner and a title on
// a dark rounded panel, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    /**
     * The title is fixed once the popup is built, whereas XPopup's loading popup can change its
     * text later through setTitle, which this stub lacks.
     */
    private final CharSequence mTitle;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        mTitle = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(24 * dp, 20 * dp, 24 * dp, 20 * dp);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        bg.setCornerRadius(10 * dp);
        panel.setBackground(bg);
        panel.addView(new ProgressBar(getContext()));
        if (mTitle != null && mTitle.length() > 0) {
            TextView title = new TextView(getContext());
            title.setText(mTitle);
            title.setTextColor(Color.WHITE);
            title.setPadding(0, 10 * dp, 0, 0);
            panel.addView(title);
        }
        addView(panel);
    }
}
