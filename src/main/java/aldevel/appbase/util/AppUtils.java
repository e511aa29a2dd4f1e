/*
 * Reads the app's own label, version name and version code from the package manager, and checks
 * whether another package is installed; failed lookups return empty text, 0 or false.
 */
package aldevel.appbase.util;

import android.content.Context;
import android.content.pm.PackageManager;

import aldevel.appbase.BaseApplication;

public class AppUtils {

    public static String getAppName() {
        Context context = BaseApplication.getGlobalContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion() {
        Context context = BaseApplication.getGlobalContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode is the int form of the version; this returns 0 when the package lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 是否安装了包名为pkg的应用
     */
    public static boolean isAvilible(Context context, String pkg) {
        // A null context falls back to the global application context.
        Context ctx = context != null ? context : BaseApplication.getGlobalContext();
        try {
            // On Android 11 and later, this only sees packages the app is allowed to query.
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
