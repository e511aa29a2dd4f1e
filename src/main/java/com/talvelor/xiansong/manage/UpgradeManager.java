/*
 * App upgrade flow built on static state. showDialog puts an upgrade dialog on the latest
 * activity, with isShow blocking a second one and a separate button layout for forced upgrades. A
 * tap either downloads the APK through API.download or, once isExists is set, installs it. On
 * Android O and later without install permission, it first opens the unknown-sources settings. The
 * host activity must forward its result to onActivityResult, which uses the stored dialog and
 * sUpgradeInfo to finish the install.
 */
package com.talvelor.xiansong.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.AppInfoData;
import com.talvelor.xiansong.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import aldevel.appbase.net.FileCallBack;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;

public class UpgradeManager {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult acts only on this
     * value.
     */
    public static final int MANAGE_UNKNOWN_APP_RESULT_CODE = 11111;
    /**
     * Set only while the app waits for the user to grant install permission. Showing, dismissing
     * or finishing a dialog clears it.
     */
    private static AppInfoData sUpgradeInfo;
    /**
     * Weak, so the waiting dialog can still be garbage-collected; onActivityResult checks for
     * null.
     */
    private static WeakReference<Dialog> mDialogWeakReference;
    /**
     * Progress bar of the most recently shown dialog, which inProgress updates during download.
     */
    private static ProgressBar mProgressBar;
    /**
     * isExists becomes true once the renamed APK exists and stays true for the rest of the
     * process. isShow stops showDialog from stacking dialogs.
     */
    private static boolean isExists, isShow;


    public static void startUp() {

    }


    /**
     * Only clears any pending install state.
     */
    public static void check() {
        sUpgradeInfo = null;
        mDialogWeakReference = null;
    }


    private static void downloadApk(final AppInfoData upgradeInfo, TextView v) {
        // The button is disabled while downloading so repeated taps cannot start parallel
        // downloads.
        v.setEnabled(false);
        v.setAlpha(0.5f);
        v.setText("正在下载");
        // The file is written under a .bin name and renamed to the .apk name only in onSuccess. A
        // partial download therefore never sits at the path that installApp and isExists depend
        // on.
        final String fileName = "car_" + upgradeInfo.appVersion.currentVersionName + ".bin";
        File oldFile = new File(FileUtils.getAppDownloadFileDir(), fileName);
        // Removes a leftover .bin from an earlier attempt before downloading again.
        if (oldFile.exists()) {
            oldFile.delete();
        }
        Const.API.download(upgradeInfo.appVersion.upgradeApkUrl, new FileCallBack(FileUtils.getAppDownloadFileDir(), fileName) {
            @Override
            public void onFail(Exception ex) {
                // Re-enables the button with a retry label so the same listener can start another
                // download.
                v.setEnabled(true);
                v.setAlpha(1f);
                v.setText("重新下载");
                ToastUtil.showMessage("下载失败，请重试");
            }

            @Override
            public void onSuccess(Object response) {
                v.setEnabled(true);
                v.setAlpha(1f);
                File apkFile = new File(FileUtils.getAppDownloadFileDir(), fileName);
                if (apkFile.exists()) {
                    try {
                        apkFile.renameTo(getApkFile(upgradeInfo));
                        // Success is judged by whether the .apk path exists after the rename, not
                        // by renameTo's return value.
                        if (getApkFile(upgradeInfo).exists()) {
                            isExists = true;
                            v.setText("立即安装");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void inProgress(float progress, long total) {
                // progress is treated as a count out of total; for example, 512 of 1024 sets the
                // bar to 50.
                mProgressBar.setProgress((int) (progress * 1.0f / total * 100));
            }
        });
    }

    /**
     * The name comes from currentVersionName, so each version has its own file; version 2.1 maps
     * to car_2.1.apk.
     */
    private static File getApkFile(AppInfoData upgradeInfo) {
        String fileName = "car_" + upgradeInfo.appVersion.currentVersionName + ".apk";
        return new File(FileUtils.getAppDownloadFileDir(), fileName);
    }

    private static void showDialog(final AppInfoData upgradeInfo) {
        Activity activity = GlobalApplication.getLatestActivity();
        // Nothing is shown when there is no current activity or a dialog is already up.
        if (activity == null) {
            return;
        }

        if (isShow) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.common_upgrade_dialog, null);

        mProgressBar = view.findViewById(R.id.progress_va_bar);
        // A forced upgrade hides the normal layout and shows the force button instead, labelled
        // install or update depending on isExists.
        if (upgradeInfo.needForcedUpgrade) {
            //强制更新
            view.findViewById(R.id.update_layout).setVisibility(View.GONE);
            TextView force_update_text = view.findViewById(R.id.force_update_text);
            view.findViewById(R.id.force_update_layout).setVisibility(View.VISIBLE);

            if (isExists) {
                force_update_text.setText("立即安装");
            } else {
                force_update_text.setText("立即更新");
            }
        }

        TextView ok_text = view.findViewById(R.id.ok_text);

        // When the APK is already downloaded, the progress bar is hidden and the button offers
        // install.
        if (isExists) {
            ok_text.setText("安装");
            mProgressBar.setVisibility(View.GONE);
        } else {
            ok_text.setText("下载");
        }


        TextView content_text = view.findViewById(R.id.content_text);
        // With no upgradeCopy text, the content line is hidden.
        if (upgradeInfo.appVersion.upgradeCopy != null) {
            content_text.setText(upgradeInfo.appVersion.upgradeCopy);
        } else {
            content_text.setVisibility(View.GONE);
        }
        // Clears pending install state left by an earlier dialog.
        sUpgradeInfo = null;
        mDialogWeakReference = null;
        // Not cancelable, so back and outside taps cannot close it; only the buttons can. The
        // inflated view replaces the dialog's content after show.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle).setCancelable(false).show();
        dialog.setContentView(view);
        isShow = true;
        // Shared by the normal and forced buttons; the tapped TextView is the one downloadApk
        // relabels.
        View.OnClickListener listener = v -> {
            Activity activi = GlobalApplication.getLatestActivity();
            if (activi == null) {
                isShow = false;
                dialog.dismiss();
            } else {
                if (isExists) {

                    // canRequestPackageInstalls exists only from Android O, so older versions
                    // install directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasInstallPermission = activi.getPackageManager().canRequestPackageInstalls();
                        if (hasInstallPermission) {
                            dialog.dismiss();
                            isShow = false;
                            installApp(upgradeInfo);
                        } else {
                            // The dialog stays open; it and the info are stored so
                            // onActivityResult can dismiss it and install once permission is
                            // granted.
                            isShow = false;
                            mDialogWeakReference = new WeakReference<>(dialog);
                            sUpgradeInfo = upgradeInfo;
                            Uri packageUri = Uri.parse("package:" + GlobalApplication.getGlobalContext().getPackageName());
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            activi.startActivityForResult(intent, MANAGE_UNKNOWN_APP_RESULT_CODE);
                            ToastUtil.showLongMessage("请您允许安装未知应用！！！");
                        }
                    } else {
                        isShow = false;
                        dialog.dismiss();
                        installApp(upgradeInfo);
                    }
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    downloadApk(upgradeInfo, (TextView) v);
                }
            }
        };
        view.findViewById(R.id.force_update_text).setOnClickListener(listener);
        view.findViewById(R.id.ok_text).setOnClickListener(listener);
        view.findViewById(R.id.cancel_text).setOnClickListener(v -> {
            isShow = false;
            dialog.dismiss();
        });

        // Any dismissal clears sUpgradeInfo. If the dialog closes before the settings result
        // returns, onActivityResult finds no info and installs nothing.
        dialog.setOnDismissListener(dialog1 -> sUpgradeInfo = null);
    }

    /**
     * Returns silently when there is no activity or no .apk for this version. Other exceptions are
     * only printed.
     */
    private static void installApp(AppInfoData upgradeInfo) {

        try {
            Activity activity = GlobalApplication.getLatestActivity();
            if (activity == null) {
                return;
            }
            File apkFile = getApkFile(upgradeInfo);
            if (!apkFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, handing a file URI to another app throws, so the APK is shared
            // through a FileProvider registered under this authority.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                //Android 7.0以上使用FileProvider
                apkUri = FileProvider.getUriForFile(GlobalApplication.getGlobalContext(), "com.talvelor.xiansong.fileProvider", apkFile);
                // Without this read grant, the installer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. If permission is still missing,
     * the stored state stays and the dialog remains open for another tap.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MANAGE_UNKNOWN_APP_RESULT_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = GlobalApplication.getGlobalContext().getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                // The info is copied before the dismiss below, because the dismiss listener nulls
                // sUpgradeInfo and would otherwise lose it.
                final AppInfoData info = sUpgradeInfo;
                sUpgradeInfo = null;
                if (mDialogWeakReference != null) {
                    Dialog dialog = mDialogWeakReference.get();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mDialogWeakReference = null;
                }
                if (info != null) {
                    AppUtils.getVersionCode(GlobalApplication.getGlobalContext());
                    installApp(info);
                }
            }
        }
    }
}
