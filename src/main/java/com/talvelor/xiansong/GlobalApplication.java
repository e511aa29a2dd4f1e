/*
 * Boots the app process: a lifecycle callback keeps a static list of activities from creation to
 * destruction, then the local database and the manager and utility singletons are initialised in a
 * fixed order. The third-party SDKs, crash logging and location start only when the stored privacy
 * consent is set. The activity list backs getLatestActivity and finishActivity, so dialogs and
 * other static callers can reach the top page without holding a Context. initCrashReport and
 * initUMConfigure are public statics, and initCrashReport refuses to install its handler twice.
 */
package com.talvelor.xiansong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talvelor.xiansong.db.DaoManager;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.HistoryManager;
import com.talvelor.xiansong.manage.TipsManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.util.AddressUtils;
import com.talvelor.xiansong.util.EmUtils;
import com.talvelor.xiansong.util.FileUtils;
import com.talvelor.xiansong.util.LocationUtils;
import com.talvelor.xiansong.util.PinYinUtils;
import com.talvelor.xiansong.util.RegisterHx;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.util.thrid.WXUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.BaseApplication;

public class GlobalApplication extends BaseApplication {

    private static final String TAG = "GlobalApplication";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Read by initUMConfigure at call time, so a change to this public static only takes effect if
     * it happens before that call.
     */
    public static String CHANNEL_NAME = "official";
    /**
     * Shared coordinates that nothing in this class writes; they stay 0.0 until set elsewhere.
     */
    public static double sLat;
    public static double sLng;
    /**
     * Activities in creation order, so the last entry is treated as the top page; it changes only
     * from lifecycle callbacks, which Android delivers on the main thread.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps dead activities from being returned by
                // getLatestActivity and from being held by this static list.
                sActivities.remove(activity);
            }
        });
        DaoManager.init(this);
        ConfigManager.init();
        UserManager.init();
        HistoryManager.init();
        TipsManager.init();
        AdManager.init();
        AddressUtils.init();
        PinYinUtils.init();
        // 已同意隐私政策: 与 PermissionsActivity 同意时一样初始化第三方
        if (ConfigManager.getAgree()) {
            // Reports the granted consent to UMConfigure before initUMConfigure below calls
            // UMConfigure.init.
            UMConfigure.submitPolicyGrantResult(this, true);
            RegisterHx.initHX();
            initCrashReport();
            initUMConfigure();
            WXUtils.init(this);
            QQUtils.init(this);
            LocationUtils.init();
            // EmUtils.login runs only for a logged-in user, and only after RegisterHx.initHX
            // above.
            if (UserManager.isLogin()) {
                EmUtils.login();
            }
        }
    }

    public static Context getGlobalContext() {
        return BaseApplication.getGlobalContext();
    }

    public static Activity getLatestActivity() {
        // Returns null when no activity is alive, for example before the first onActivityCreated,
        // so callers must check, as CommonDialog.show does.
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        // Loops over a copy so the list can change during the loop; the class must match exactly,
        // so subclasses of clz are left running.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    /**
     * 崩溃日志写入 crash 目录, 然后交给系统默认处理
     */
    public static void initCrashReport() {
        // The previous handler is kept so that the system's own crash handling still runs after
        // the log is written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Returns early if CrashHandler is already installed, so repeated calls never wrap one
        // CrashHandler in another.
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    public static void initUMConfigure() {
        UMConfigure.init(getGlobalContext(), UMENG_APP_KEY, CHANNEL_NAME, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler mPrevious;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            mPrevious = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // The full stack trace becomes one string, which goes to logcat and to
            // FileUtils.saveCrashLog before the previous handler sees the exception.
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Log.e(TAG, writer.toString());
            FileUtils.saveCrashLog(writer.toString());
            // With no earlier handler, handling ends here after logging.
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, e);
            }
        }
    }
}
