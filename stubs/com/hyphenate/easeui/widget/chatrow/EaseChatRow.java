// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): base of a chat row. A
// vertical layout, aligned right for sent messages, holding a time line and whatever the subclass inflates.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final boolean isSender;
    protected EMMessage message;
    protected int position;
    protected MessageListItemClickListener itemClickListener;
    private final TextView mTimeView;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        this.isSender = isSender;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        setGravity(isSender ? Gravity.END : Gravity.START);
        int padding = (int) EaseCommonUtils.dip2px(context, 8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTimeView = new TextView(context);
        mTimeView.setGravity(Gravity.CENTER);
        addView(mTimeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onInflateView();
        onFindViewById();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    /** The time line above the row; null hides it, size/colour 0 keep the default. */
    public void setTimestamp(String time, int textSizePx, int textColor) {
        mTimeView.setVisibility(time == null ? GONE : VISIBLE);
        mTimeView.setText(time);
        if (textSizePx > 0) mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        if (textColor != 0) mTimeView.setTextColor(textColor);
    }

    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        onSetUpView();
    }
}
