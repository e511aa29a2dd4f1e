/*
 * Shows toasts from any thread using the application context.
 */
package aldevel.appbase.util;

import android.os.Looper;
import android.widget.Toast;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.Globals;

public class ToastUtil {

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // Off the main thread, the call reposts itself to the main looper and returns, since
        // toasts are shown from there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Globals.UI_HANDLER.post(() -> show(msg, duration));
            return;
        }
        Toast.makeText(BaseApplication.getGlobalContext(), msg, duration).show();
    }
}
