// Stand-in for XPopup (not served, see README): a popup is this FrameLayout shown as the content of
// an android.app.Dialog. First show() inflates getImplLayoutId() into it and calls onCreate(), then each
// show() shows the dialog and calls onShow(). Dismissal (dismiss/dismissWith, back, outside touch) calls
// onDismiss(), then the dismissWith runnable, then, with isDestroyOnDismiss, onDestroy(); a destroyed popup
// drops its views and is created afresh (onCreate again) if shown again. Calls from other threads are
// moved to the main thread.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private boolean mCreated;
    private Runnable mAfterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the dialog window sits: centre here, bottom for BottomPopupView. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::show);
            return this;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!mCreated) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            mCreated = true;
            onCreate();
        }
        if (mDialog == null) {
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            mDialog.setOnDismissListener(d -> afterDismiss());
        }
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getPopupGravity());
        window.setLayout(getPopupGravity() == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupInfo.hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setSoftInputMode((popupInfo.autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) | (popupInfo.moveUpToKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING));
        mDialog.setCancelable(popupInfo.dismissOnBackPressed);
        mDialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        mDialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    public void dismissWith(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> dismissWith(runnable));
            return;
        }
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mAfterDismiss = runnable;
        mDialog.dismiss();
    }

    private void afterDismiss() {
        Runnable runnable = mAfterDismiss;
        mAfterDismiss = null;
        onDismiss();
        if (runnable != null) {
            runnable.run();
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            onDestroy();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            mDialog = null;
            mCreated = false;
        }
    }
}
