/*
 * A single-line TextView whose text scrolls as a marquee without ever needing real focus.
 */
package com.talvelor.xiansong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView：始终视为获得焦点，单行文字过长时滚动显示。
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView only runs its marquee while focused, so always reporting focus keeps the scrolling
     * going. The repeat limit of -1 makes it repeat indefinitely.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
