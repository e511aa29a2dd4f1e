/*
 * Display metric helpers based on the application context, plus a toggle for the status-bar text
 * color.
 */
package aldevel.appbase.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import aldevel.appbase.BaseApplication;

public class ScreenUtils {

    public static int getScreenWidth() {
        // Width in the current orientation, so it changes on rotation.
        return BaseApplication.getGlobalContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        // Example: 10 dp at density 3 gives 30 px.
        return Math.round(dp * BaseApplication.getGlobalContext().getResources().getDisplayMetrics().density);
    }

    /**
     * dark为true时状态栏文字为深色
     */
    public static void setStatusBarFontColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older systems are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only that one bit is flipped; the other system UI flags are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
