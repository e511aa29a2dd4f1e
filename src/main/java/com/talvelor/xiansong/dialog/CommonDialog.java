/*
 * All public helpers funnel into show, which attaches an XPopup confirm dialog to the activity
 * GlobalApplication reports as latest; if no activity is alive, nothing is shown and no listener
 * is called.
 */
package com.talvelor.xiansong.dialog;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talvelor.xiansong.GlobalApplication;

/**
 * 通用确认弹窗, 显示在当前最上层的页面上
 */
public class CommonDialog {

    public static void showNoContentDialog(String content, String confirmText, String cancelText,
                                           OnConfirmListener onConfirm, OnCancelListener onCancel) {
        // Passes an empty title, so only the content text is shown.
        showDialog("", content, confirmText, cancelText, onConfirm, onCancel);
    }

    public static void showDialog(String title, String content, String confirmText, String cancelText,
                                  OnConfirmListener onConfirm, OnCancelListener onCancel) {
        show(title, content, confirmText, cancelText, onConfirm, onCancel, false);
    }

    // 只有一个按钮
    public static void showEggsDialog(String title, String content, String confirmText, OnConfirmListener listener) {
        // Cancel text and listener are null because hideCancel removes that button.
        show(title, content, confirmText, null, listener, null, true);
    }

    private static void show(String title, String content, String confirmText, String cancelText,
                             OnConfirmListener onConfirm, OnCancelListener onCancel, boolean hideCancel) {
        Activity activity = GlobalApplication.getLatestActivity();
        if (activity == null) {
            return;
        }
        // asConfirm takes the cancel text before the confirm text, the reverse of the parameter
        // order used by this class.
        new XPopup.Builder(activity)
                .asConfirm(title, content, cancelText, confirmText, onConfirm, onCancel, hideCancel)
                .show();
    }
}
