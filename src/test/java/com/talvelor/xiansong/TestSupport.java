package com.talvelor.xiansong;

import android.os.Looper;

import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.login.LoginData;
import com.talvelor.xiansong.manage.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: wait for the app's network callbacks, and log a user in through the app's own API.
 */
public final class TestSupport {

    private TestSupport() {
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

    /** sms-code, then login with the code from the server's log; the user is saved by UserManager. */
    public static void login(String phone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        boolean[] sent = new boolean[1];
        Const.API.sendCode(Const.GSON.toJson(body), () -> true, data -> sent[0] = true);
        waitFor(() -> sent[0]);
        body.put("ver_code", server().lastCode(phone));
        Const.API.login(Const.GSON.toJson(body), () -> true, data -> {
            if (data.check()) {
                UserManager.saveInfo((LoginData) data.data);
            }
        });
        waitFor(() -> UserManager.isLogin() && phone.equals(UserManager.getPhone()));
    }
}
