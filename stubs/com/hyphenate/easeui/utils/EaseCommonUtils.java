// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): dp to px, and a user's name and
// avatar as EaseIM's user provider gives them (else the id and the default avatar) for the kit's rows.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    public static float dip2px(Context context, float value) {
        return value * context.getResources().getDisplayMetrics().density;
    }

    private static EaseUser getUser(String username) {
        return EaseIM.getInstance().getUserProvider() == null ? null : EaseIM.getInstance().getUserProvider().getUser(username);
    }

    public static void setUserNick(String username, TextView view) {
        EaseUser user = getUser(username);
        view.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username);
    }

    public static void setUserAvatar(String username, ImageView view, Drawable defaultAvatar, boolean round) {
        Drawable placeholder = defaultAvatar;
        if (placeholder == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFCCCCCC);
            placeholder = circle;
        }
        EaseUser user = getUser(username);
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            view.setImageDrawable(placeholder);
            return;
        }
        RequestOptions options = (round ? RequestOptions.circleCropTransform() : new RequestOptions()).placeholder(placeholder).error(placeholder);
        Glide.with(view.getContext().getApplicationContext()).load(user.getAvatar()).apply(options).into(view);
    }
}
