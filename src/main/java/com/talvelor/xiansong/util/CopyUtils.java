/*
 * Puts text on the system clipboard through ClipboardManager.setText, then shows a toast
 * confirming the copy.
 */
package com.talvelor.xiansong.util;

import android.content.ClipboardManager;
import android.content.Context;

import aldevel.appbase.util.ToastUtil;

public class CopyUtils {

    // 点击复制自动复制到粘贴板
    public static void copyText(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtil.showMessage("复制成功");
    }
}
