/*
 * Static readers of device and network facts, each returning a plain value instead of throwing:
 * IDs fall back to empty text, and flags come back as strings or small ints. Most calls go through
 * BaseApplication's global context, so they need its onCreate to have run.
 */
package aldevel.appbase.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import aldevel.appbase.BaseApplication;

@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceUtils {

    public static String getDeviceId() {
        // ANDROID_ID can be null, which is mapped to empty text.
        String id = Settings.Secure.getString(BaseApplication.getGlobalContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 无权限或系统不允许时返回""
     */
    public static String getImei() {
        Context context = BaseApplication.getGlobalContext();
        // checkPermission with this process's pid and uid asks whether the app itself holds
        // READ_PHONE_STATE.
        if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // getDeviceId can still throw on newer systems even with the permission, so any exception
        // becomes empty text.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备是否已root："1"是，"0"否
     */
    public static String getDangerous() {
        // Returns at the first of the three su paths found.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        int size = BaseApplication.getGlobalContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size buckets LARGE and XLARGE count as pad; SMALL, NORMAL and UNDEFINED count as
        // phone.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 0无网络，1 WiFi，2移动网络，3其它
     */
    public static int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both yield null, which is reported as 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Any other connected type, such as Ethernet, returns 3.
        return 3;
    }

    public static String getApplicationName() {
        return AppUtils.getAppName();
    }
}
