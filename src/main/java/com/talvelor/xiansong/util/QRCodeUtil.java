/*
 * Renders text into a square QR code Bitmap with ZXing, optionally coloring the dark modules from
 * a picture and stamping a logo in the centre. The short overloads all funnel into the
 * ten-argument createQRCodeBitmap with UTF-8, level H and a margin of 4, using black on white
 * unless colors are given. That method encodes a BitMatrix at the requested size and copies it
 * into an ARGB_8888 pixel array. It then hands the result to addLogo when a logo is given. Invalid
 * input or a WriterException yields null instead of a bitmap.
 */
package com.talvelor.xiansong.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String url, int widthAndHeight) {
        return createQRCodeBitmap(url, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, null, 0);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String url, int widthAndHeight, @ColorInt int codeColor, @ColorInt int backgroundColor) {
        return createQRCodeBitmap(url, widthAndHeight, "UTF-8", "H", "4",
                codeColor, backgroundColor, null, null, 0);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String url, int widthAndHeight, @Nullable Bitmap logoBitmap, float logoPercent) {
        // logoPercent is passed through to addLogo, which replaces values outside 0 to 1 with 0.2.
        // A value of exactly 0 is kept and draws the logo at zero size.
        return createQRCodeBitmap(url, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String url, int widthAndHeight, Bitmap bitmap) {
        // Here the picture fills the dark modules instead of a flat color, and no logo is drawn.
        return createQRCodeBitmap(url, widthAndHeight, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, bitmap, null, 0);
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String url, // 字符串内容
                                            int widthAndHeight, // 宽和高
                                            @Nullable String character_set, // 编码方式
                                            @Nullable String error_correction, // 容错等级
                                            @Nullable String margin, // 边距
                                            @ColorInt int mainColor, // 主色
                                            @ColorInt int backgroundColor, // 背景色
                                            @Nullable Bitmap bitmap, // 前景图片
                                            @Nullable Bitmap logoBitmap, // logo图片
                                            float logoPercent // Logo 所占百分比
    ) {
        // Empty content or a non-positive size returns null before any encoding work.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (widthAndHeight <= 0) {
            return null;
        }
        try {
            // 配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // Each hint is added only when non-empty, so a null or empty argument leaves that
            // setting to ZXing's default.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后指定大小会模糊
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);

            int width = widthAndHeight;
            int height = widthAndHeight;
            // 二维矩阵转为一维像素数组
            if (bitmap != null) {
                // Scaling the foreground picture to exactly the code size keeps getPixel(x, y) in
                // bounds below. Filtering is off, so pixels are sampled without smoothing.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        if (bitmap != null) {
                            // Row-major index: with width 200, the module at x=3, y=2 lands at
                            // 2*200+3 = 403.
                            pixels[y * width + x] = bitmap.getPixel(x, y);
                        } else {
                            pixels[y * width + x] = mainColor;
                        }
                    } else {
                        // Light modules always take the background color, even when a foreground
                        // picture is supplied.
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                // addLogo draws onto a fresh bitmap, so the reference is replaced with its result.
                newBitmap = addLogo(newBitmap, logoBitmap, logoPercent);
            }
            return newBitmap;
        } catch (WriterException e) {
            // The failure is only printed, and the method then falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 在二维矩阵的中间添加logo
     *
     * @param src     二维矩阵
     * @param logo    需要加入的logo
     * @param percent logo所占比例的大小 范围在0-1
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap src, @Nullable Bitmap logo, float percent) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // An out-of-range ratio falls back to 0.2, so the logo spans a fifth of the code's width
        // and height.
        if (percent < 0 || percent > 1) {
            percent = 0.2f;
        }
        //获取二维码矩阵图和logo图的宽高
        int width = src.getWidth();
        int height = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        //创建画布，大小为二维码矩阵图大小
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //首先绘制二维码矩阵图，从0，0开始绘制
        canvas.drawBitmap(src, 0, 0, null);
        //设置logo的大小，并居中显示
        float scaleWidth = width * percent / logoWidth;
        float scaleHeight = height * percent / logoHeight;
        // The canvas is scaled about its centre, and the logo is placed so that its own centre
        // sits there, so it stays centred after scaling. Continuing the example, x = 200 - 50 =
        // 150, and scaling about 200 maps 150..250 to 160..240, which gives an 80-pixel logo.
        canvas.scale(scaleWidth, scaleHeight, width / 2, height / 2);
        int x = width / 2 - logoWidth / 2;
        int y = height / 2 - logoHeight / 2;
        canvas.drawBitmap(logo, x, y, null);

        return bitmap;
    }
}
