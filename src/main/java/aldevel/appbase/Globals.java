/*
 * One shared Gson, EventBus and main-thread Handler, created on first access and used across the
 * process.
 */
package aldevel.appbase;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import aldevel.appbase.eventbus.EventBus;

public interface Globals {
    Gson GSON = new Gson();
    EventBus BUS = new EventBus();
    Handler UI_HANDLER = new Handler(Looper.getMainLooper());
}
