// Stand-in for XPopup (not served, see README): asBottomList's popup, built in code on a white
// panel: the title (hidden when empty), then one row per text, inflated from the caller's item layout
// (its first TextView takes the text, its first ImageView the icon, else it is hidden) or a plain TextView.
// The checked row is selected and coloured. A tap calls onSelect(position, text), then dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence mTitle;
    private final String[] mData;
    private final int[] mIcons;
    private final int mChecked;
    private final OnSelectListener mListener;
    private final int mItemLayoutId;

    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, OnSelectListener listener, int itemLayoutId) {
        super(context);
        mTitle = title;
        mData = data;
        mIcons = iconIds;
        mChecked = checkedPosition;
        mListener = listener;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(0, 8 * dp, 0, 8 * dp);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(getContext());
            title.setText(mTitle);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 8 * dp, 0, 8 * dp);
            list.addView(title);
        }
        for (int i = 0; i < mData.length; i++) {
            View row = mItemLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(mItemLayoutId, list, false) : new TextView(getContext());
            if (mItemLayoutId == 0) {
                row.setPadding(16 * dp, 14 * dp, 16 * dp, 14 * dp);
            }
            // The text goes into the row's first TextView found depth-first, and the icon into its
            // first ImageView. XPopup instead binds by id, expecting the item layout's TextView to
            // be tv_text and its ImageView iv_image.
            TextView text = find(row, TextView.class);
            if (text != null) {
                text.setText(mData[i]);
                // The checked row is only selected and tinted with a fixed blue, whereas XPopup's
                // list marks it with a check icon in its primary colour.
                if (i == mChecked) {
                    text.setSelected(true);
                    text.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
                }
            }
            ImageView icon = find(row, ImageView.class);
            if (icon != null) {
                if (mIcons != null && i < mIcons.length) {
                    icon.setImageResource(mIcons[i]);
                } else {
                    icon.setVisibility(GONE);
                }
            }
            final int position = i;
            row.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSelect(position, mData[position]);
                }
                dismiss();
            });
            list.addView(row);
        }
        addView(list);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
