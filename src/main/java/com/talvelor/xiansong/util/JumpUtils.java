/*
 * Routes a navigation request by integer jump type. Type 1 opens the in-app webview on the URL
 * after it passes through AppConfig.getBmmUrl, and adds a roomId parameter when jumpId equals
 * "room". Type 2 hands that same URL to whatever app handles ACTION_VIEW. Type 3 reads url as a
 * numeric code and then either posts a SwitchEvent or VoiceSwitchEvent on BUS or opens the login
 * screen.
 */
package com.talvelor.xiansong.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.SwitchEvent;
import com.talvelor.xiansong.event.VoiceSwitchEvent;

/**
 * 页面跳转
 */
public class JumpUtils implements Const{
    private final static String ROOM = "room";

    /**
     * Passes jumpId on as the url argument, with empty jumpId and roomId, so type 1 never adds a
     * roomId from this overload.
     */
    public static void jumpFun(Context mContext, int jumpType, String jumpId) {

        jumpFun(mContext, jumpType, jumpId, "", "");
    }

    public static void jumpFun(Context mContext, int jumpType, String url, String jumpId, String roomId) {
        String urlJump = url;
        if (!url.contains("http")) {
            urlJump = "https://" + url;
        }
        switch (jumpType) {
            case 1:// 跳站内地址
                if (jumpId. equals(ROOM)){
                    JUMPER.webview("", AppConfig.getBmmUrl(urlJump).concat("&roomId=" + roomId)).startActivity(mContext);
                }else {
                    JUMPER.webview("", AppConfig.getBmmUrl(urlJump)).startActivity(mContext);
                }
                break;
            case 2:// 跳外站地址
                Uri uri = Uri.parse(AppConfig.getBmmUrl(urlJump));
                //创建浏览器意图
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                break;
            case 3:// 去到某个固定页面
            {
               jump(url,mContext);
            }
            break;
            case 4:// 去到轮播图中的一级页面
                String[] split = null;
                if(url.contains("_")){
                    split = url.split("_");
                }
                if (split != null && split.length > 0){
                    int jumpId2 = Integer.parseInt(split[0]);
                }

                break;
        }

    }

   private static void jump(String url,Context mContext){
       // Integer.valueOf throws NumberFormatException on a non-numeric url; codes 10000, 30000 and
       // 40000 post SwitchEvent 0, 1 and 2, and unmatched codes do nothing.
       switch (Integer.valueOf(url)) {
           case 10000:
               BUS.post(new SwitchEvent(0));
               break;
           case 30000:
               BUS.post(new SwitchEvent(1));
               break;
           case 40000:
               BUS.post(new SwitchEvent(2));
               break;
           case 50000:
               JUMPER.login().startActivity(mContext);
               break;
           case 10002:
               BUS.post(new VoiceSwitchEvent(10002));
               break;
       }
   }
}
