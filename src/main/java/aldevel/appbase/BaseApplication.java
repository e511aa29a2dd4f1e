/*
 * Caches the application Context in a static field during onCreate so static helpers can reach it;
 * getGlobalContext returns null until then.
 */
package aldevel.appbase;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getGlobalContext() {
        return sContext;
    }
}
