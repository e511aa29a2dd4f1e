package com.talvelor.xiansong.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形图片，按 size 加载；加载中与失败时显示 placeholder（以 Drawable 传给 Glide：按 id 加载要用 appcompat）
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int size, @DrawableRes int placeholder) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .override(size)
                .placeholder(ContextCompat.getDrawable(context, placeholder))
                .error(ContextCompat.getDrawable(context, placeholder));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 居中裁剪后切圆角；placeholder 为 0 时不设占位图
     */
    public static void loadCornersImage(Context context, ImageView imageView, String url, int width, int height,
                                        int radius, @DrawableRes int placeholder) {
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().transform(new CenterCrop());
        options = options.override(width, height);
        if (placeholder != 0) {
            options = options.placeholder(ContextCompat.getDrawable(context, placeholder)).error(ContextCompat.getDrawable(context, placeholder));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
