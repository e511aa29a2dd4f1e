/*
 * Appends an x-oss-process query to an image URL that resizes the image and sets quality 90.
 */
package com.talvelor.xiansong.util;

import java.text.MessageFormat;

public class ImageCompression {

    public ImageCompression() {
    }

    public static String getCompressionUrl(String url, int weight, int height) {
        // String.valueOf keeps MessageFormat from grouping digits, so 1200 stays w_1200 instead of
        // becoming w_1,200; url must be non-null.
        String s = MessageFormat.format("?x-oss-process=image/resize,w_{0},h_{1}{2}"
                , String.valueOf(weight)
                ,String.valueOf(height)
                , "/quality,q_90");
        return url.concat(s);
    }


    public static String getCompressionUrl(String url, int weight) {
        // Uses weight for both sides, e.g. ("a.jpg", 300) gives
        // a.jpg?x-oss-process=image/resize,w_300,h_300/quality,q_90.
        String s = MessageFormat.format("?x-oss-process=image/resize,w_{0},h_{1}{2}"
                , String.valueOf(weight)
                ,String.valueOf(weight)
                , "/quality,q_90");
        return url.concat(s);
    }

}
