/*
 * Delivers posted events on the main thread to annotated methods found by reflection on registered
 * objects. register scans the object's class chain once and caches the matching methods per
 * subscriber; post walks a copy of that map and calls each method whose parameter type accepts the
 * event's runtime class. The map is the only shared state and is guarded by its own lock.
 */
package aldevel.appbase.eventbus;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import aldevel.appbase.Globals;

/**
 * 事件总线：@Event方法（一个BaseEvent参数，可为private）在主线程接收事件
 */
public class EventBus {

    /**
     * Keyed by the subscriber's equals/hashCode; insertion order is the delivery order.
     */
    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Stops at android., androidx. and java. classes, so framework methods are never scanned.
        for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c.getName()); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.isAnnotationPresent(Event.class) && types.length == 1 && BaseEvent.class.isAssignableFrom(types[0])) {
                    // Lets private handlers be invoked.
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        // A subscriber without handlers is not stored; registering it again replaces its earlier
        // method list.
        if (!methods.isEmpty()) {
            synchronized (mSubscribers) {
                mSubscribers.put(subscriber, methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(BaseEvent event) {
        // Off the main thread, the event is reposted to the main looper and this call returns at
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Globals.UI_HANDLER.post(() -> post(event));
            return;
        }
        Map<Object, List<Method>> snapshot;
        synchronized (mSubscribers) {
            // Copying under the lock lets handlers register or unregister during delivery without
            // disturbing this loop.
            snapshot = new LinkedHashMap<>(mSubscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method m : entry.getValue()) {
                if (m.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    try {
                        m.invoke(entry.getKey(), event);
                    } catch (InvocationTargetException e) {
                        // A throwing handler stops delivery to the remaining handlers.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static boolean isFramework(String name) {
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
