package com.talvelor.xiansong;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.login.LoginData;
import com.talvelor.xiansong.manage.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: wait for the app's network callbacks, and log a user in through the app's own API.
 */
public final class TestSupport {

    /** Rx tasks (the app's requests run as such) scheduled and not yet run to their end. */
    private static final AtomicInteger sScheduled = new AtomicInteger();

    private TestSupport() {
    }

    /** Counts every Rx task from here on. */
    static void countRequests() {
        if (RxJavaPlugins.getScheduleHandler() == null) {
            RxJavaPlugins.setScheduleHandler(run -> {
                sScheduled.incrementAndGet();
                return () -> {
                    try {
                        run.run();
                    } finally {
                        sScheduled.decrementAndGet();
                    }
                };
            });
        }
    }

    /**
     * Runs the main looper until no request of the app (nor image load of Glide's) is in flight and no
     * answer waits on the looper, so that none answers into the next test's application.
     */
    static void finishRequests() {
        try {
            Object api = Proxy.getInvocationHandler(Const.API);
            OkHttpClient http = (OkHttpClient) field(api, "mHttpClient");
            Object jobs = field(field(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "engineJobFactory");
            List<ThreadPoolExecutor> glide = new ArrayList<>();
            for (String pool : new String[]{"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
                glide.add((ThreadPoolExecutor) field(field(jobs, pool), "delegate"));
            }
            int[] quiet = new int[1];
            waitFor(() -> {
                boolean done = sScheduled.get() == 0 && http.dispatcher().runningCallsCount() == 0
                        && glide.stream().allMatch(p -> p.getActiveCount() == 0 && p.getQueue().isEmpty())
                        && shadowOf(Looper.getMainLooper()).isIdle();
                quiet[0] = done ? quiet[0] + 1 : 0;
                return quiet[0] >= 3;
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static ApiServer server() {
        return TestGlobalApplication.sServer;
    }

    /** Runs the main looper until the condition holds (network callbacks arrive through it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets pending requests finish and their callbacks run. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * sms-code, then login with the code from the server's log; the user is saved by UserManager. A user
     * logged in before (and the startup refresh of that user) is let finish and logged out first.
     */
    public static void login(String phone) {
        login(server(), phone);
    }

    /** The same against another server (the one AppConfig's host points at). */
    public static void login(ApiServer server, String phone) {
        settle();
        UserManager.deleteUserInfo();
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        boolean[] sent = new boolean[1];
        Const.API.sendCode(Const.GSON.toJson(body), () -> true, data -> sent[0] = true);
        waitFor(() -> sent[0]);
        body.put("ver_code", server.lastCode(phone));
        boolean[] in = new boolean[1];
        Const.API.login(Const.GSON.toJson(body), () -> true, data -> {
            if (data.check()) {
                UserManager.saveInfo((LoginData) data.data);
                in[0] = true;
            }
        });
        waitFor(() -> in[0] && UserManager.isLogin());
    }
}
