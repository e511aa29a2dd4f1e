/*
 * Shows HTML in a TextView and swaps every image for an empty, zero-sized drawable, so image tags
 * take no space and nothing is fetched. setRichText picks the Html.fromHtml overload by API level.
 */
package com.talvelor.xiansong.util.gif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 HTML 文本的 TextView；&lt;img&gt; 以空白占位，不加载网络图片。
 */
public class RichText extends TextView {

    /**
     * One shared getter serves every image tag. It ignores the source string and returns a
     * transparent drawable whose bounds are all zero.
     */
    private static final Html.ImageGetter EMPTY_IMAGE_GETTER = source -> {
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setBounds(0, 0, 0, 0);
        return drawable;
    };

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html) {
        // API 24 and above need the flags overload, with legacy mode. Older releases only have the
        // three-argument form. Neither branch passes a tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, EMPTY_IMAGE_GETTER, null));
        } else {
            setText(Html.fromHtml(html, EMPTY_IMAGE_GETTER, null));
        }
    }
}
