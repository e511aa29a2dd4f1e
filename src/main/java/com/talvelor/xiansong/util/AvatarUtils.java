/*
 * Turns an image path into a full URL. Empty input gives "", text containing "http" anywhere is
 * kept as is, and anything else gets ConfigManager.getFileUrl() in front.
 */
package com.talvelor.xiansong.util;

import android.text.TextUtils;

import com.talvelor.xiansong.manage.ConfigManager;

public class AvatarUtils {
    public static String getImage(String path){
        if (TextUtils.isEmpty(path))
            return "";
        if (!path.contains("http")){
            return ConfigManager.getFileUrl()+ path;
        }else {
            return path;
        }
    }
}
