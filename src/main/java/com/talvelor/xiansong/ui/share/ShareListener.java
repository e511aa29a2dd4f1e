/*
 * Receives share outcomes through two interfaces: the app's PlatformActionListener and the Tencent
 * SDK's IUiListener. Each outcome is reported with a toast. A success posts ShareSuccessEvent on
 * the global bus. Only the String-result onComplete then calls finish, which dismisses the share
 * dialog and closes SinaEntryActivity. The activity and the dialog are held through weak
 * references, so the listener does not keep them alive.
 */
package com.talvelor.xiansong.ui.share;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.talvelor.xiansong.event.ShareSuccessEvent;
import com.talvelor.xiansong.ui.share.dialog.ShareDialogFragment;
import com.talvelor.xiansong.ui.share.manager.PlatformActionListener;
import com.talvelor.xiansong.ui.share.manager.SinaEntryActivity;

import java.lang.ref.WeakReference;

import aldevel.appbase.Globals;
import aldevel.appbase.util.ToastUtil;

public class ShareListener implements PlatformActionListener, IUiListener {

    private WeakReference<Activity> mActivityReference;
    /**
     * Stays null when the constructor is given no dialog.
     */
    private WeakReference<ShareDialogFragment> mDialogReference;

    public ShareListener(WeakReference<Activity> activityWeakReference, ShareDialogFragment dialogFragment) {
        mActivityReference = activityWeakReference;
        if (dialogFragment != null) {
            mDialogReference = new WeakReference<>(dialogFragment);
        }
    }


    @Override
    public void onComplete(String result) {
        Globals.BUS.post(new ShareSuccessEvent());
        ToastUtil.showMessage("分享成功");
        finish();
    }

    @Override
    public void onError() {
        ToastUtil.showMessage("分享错误");

    }

    @Override
    public void onComplete(Object o) {
        Globals.BUS.post(new ShareSuccessEvent());
        ToastUtil.showMessage("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // Tencent errors reuse the shared error toast, and the UiError details are not shown.
        onError();
    }

    @Override
    public void onCancel() {
        // 取消
        ToastUtil.showMessage("取消");

    }

    @Override
    public void onWarning(int i) {
        // 暂时没用
    }

    /**
     * Dismisses the dialog if it still exists, then finishes the activity only when it is a
     * SinaEntryActivity, so other host activities keep running; any exception here is printed and
     * swallowed.
     */
    private void finish() {
        try {
            ShareDialogFragment dialogFragment = mDialogReference.get();
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            Activity activity = mActivityReference.get();
            if (activity instanceof SinaEntryActivity) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
