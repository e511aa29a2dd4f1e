/*
 * Robolectric tests for login: phone entry gated by the agreement tick, the verification code
 * checked against the code the server issued, the resend countdown, every screen action that
 * demands login, the agreement pages, and phone binding after a third-party login. The helpers
 * bypass the tap throttle, follow started intents into real activities, and settle queued work, so
 * each step sees the finished UI. An Events subscriber on Const.BUS captures the LoginEvent posted
 * when login succeeds.
 */
package com.talvelor.xiansong.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.activity.DetailsActivity;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.WebViewActivity;
import com.talvelor.xiansong.ui.activity.account.LoginBindPhoneActivity;
import com.talvelor.xiansong.ui.activity.agreement.AccountAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.PrivacyAgreementActivity;
import com.talvelor.xiansong.ui.activity.setting.SettingActivity;
import com.talvelor.xiansong.ui.fragment.main.FragmentMe;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

import static com.talvelor.xiansong.TestSupport.server;
import static com.talvelor.xiansong.TestSupport.settle;
import static com.talvelor.xiansong.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A tap after the app's double-tap window (ClickUtils) has passed. */
    public static void click(View view) {
        // ClickUtils ignores taps too close to the last one it saw. Zeroing its static sTime makes
        // every tap count, which relies on that field's name staying the same.
        ReflectionHelpers.setStaticField(ClickUtils.class, "sTime", 0L);
        view.performClick();
    }

    /**
     * Checks that the next started intent targets clz, then builds that activity with the same
     * intent so its extras arrive, and settles.
     */
    public static <T extends Activity> T next(Activity from, Class<T> clz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clz, intent).setup().get();
        settle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The Me fragment exists only after its tab was selected, so callers tap tab_me first;
     * otherwise this throws.
     */
    public static View meView(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMe) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no Me tab");
    }

    static class Events {
        LoginEvent mLogin;

        /**
         * Runs on the main thread and keeps the last LoginEvent received.
         */
        @Event(runOn = ThreadType.MAIN)
        void onLogin(LoginEvent event) {
            mLogin = event;
        }
    }

    /**
     * Ticks the agreement and submits the phone. It returns once the server has issued a code and
     * the resend button is disabled, meaning the countdown is running.
     */
    private static VerificationCodeActivity codeScreen(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        click(login.findViewById(R.id.confirm_image));
        click(login.findViewById(R.id.login_text));
        VerificationCodeActivity code = next(login, VerificationCodeActivity.class);
        waitFor(() -> server().lastCode(phone) != null && !code.findViewById(R.id.get_code).isEnabled());
        return code;
    }

    /**
     * Writes one digit per box, in order. A shorter string leaves the later boxes as they were,
     * and digits must have at most four characters.
     */
    private static void typeCode(Activity code, String digits) {
        int[] boxes = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4};
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void aGatedTapLogsInByTheServersCodeAndTheMeTabShowsTheUser() {
        Events events = new Events();
        Const.BUS.register(events);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get().findViewById(R.id.tab_me));
        click(meView(main.get(), R.id.setting_image));
        LoginActivity login = next(main.get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800138001");
        click(login.findViewById(R.id.confirm_image));
        click(login.findViewById(R.id.login_text));
        VerificationCodeActivity code = next(login, VerificationCodeActivity.class);
        waitFor(() -> server().lastCode("13800138001") != null);
        typeCode(code, server().lastCode("13800138001"));
        waitFor(UserManager::isLogin);
        assertEquals("13800138001", UserManager.getPhone());
        assertEquals(UserManager.getEmId(), EMClient.getInstance().getCurrentUser());
        assertNotNull(events.mLogin);
        assertTrue(login.isFinishing() && code.isFinishing());

        // Pausing and resuming the main screen makes the Me tab refresh to the new name.
        main.pause().resume();
        assertEquals("闲友8001", ((TextView) meView(main.get(), R.id.name_text)).getText().toString());
        click(meView(main.get(), R.id.setting_image));
        next(main.get(), SettingActivity.class);
        Const.BUS.unregister(events);

        // what a restart reads (UserManager.init)
        assertTrue(StorageSchema.USER_INFO.get().isValid());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        VerificationCodeActivity code = codeScreen("13800138002");
        String right = server().lastCode("13800138002");
        // The typed code always differs from the real one: 0000 unless the real code is 0000, then
        // 1111.
        typeCode(code, right.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogin());
        assertFalse(code.isFinishing());
    }

    @Test
    public void thePhoneIsFormatted344AndLoginNeeds11Digits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_edit);
        View button = login.findViewById(R.id.login_text);
        phone.setText("1380013");
        assertEquals("138 0013", phone.getText().toString());
        assertFalse(button.isEnabled());
        phone.setText("13800138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        assertTrue(button.isEnabled());
        phone.getText().delete(12, 13);
        assertFalse(button.isEnabled());
    }

    @Test
    public void withoutTheAgreementTickedLoginVibratesShakesAndAsks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800138000");
        click(login.findViewById(R.id.login_text));
        assertEquals("请勾选《用户服务协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) login.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNotNull(login.findViewById(R.id.bottom_layout).getAnimation());
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login.findViewById(R.id.confirm_image));
        click(login.findViewById(R.id.login_text));
        assertEquals("13800138000", shadowOf(login).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void theCodeLogsInOnlyAt4DigitsAndResendWaitsOutTheCountdown() {
        VerificationCodeActivity code = codeScreen("13800138003");
        TextView resend = code.findViewById(R.id.get_code);
        assertTrue(resend.getText().toString().matches("重新发送\\(5\\d\\)"));
        code.mTime = 1;
        waitFor(resend::isEnabled);
        assertEquals("重新发送", resend.getText().toString());

        // Three digits leave the login button disabled and nothing logs in. The fourth digit alone
        // triggers the login.
        typeCode(code, server().lastCode("13800138003").substring(0, 3));
        assertFalse(code.findViewById(R.id.login_text).isEnabled());
        settle();
        assertFalse(UserManager.isLogin());
        ((EditText) code.findViewById(R.id.edit4)).setText(server().lastCode("13800138003").substring(3));
        waitFor(UserManager::isLogin);
    }

    @Test
    public void aResendTappedBeforeTheCountdownShowsLeavesOneCountdown() throws Exception {
        VerificationCodeActivity code = codeScreen("13800138004");
        TextView resend = code.findViewById(R.id.get_code);
        code.mTime = 1;
        waitFor(resend::isEnabled);
        // the resend's answer arrives, and resend is tapped again before the countdown's first tick shows
        click(resend);
        // Main-looper tasks run one at a time until mTime returns to 60, which marks the resend's
        // answer, sleeping while idle and stopping after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (code.mTime != 60 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(resend.isEnabled());
        click(resend);
        settle();
        code.mTime = 1;
        waitFor(resend::isEnabled);
        // After the forced end, another 1.5 seconds of ticks must leave mTime at 0 and the plain
        // label, so no second countdown kept counting or restarted it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code.mTime);
        assertEquals("重新发送", resend.getText().toString());
    }

    @Test
    public void everyLoginGateOpensLoginWhenLoggedOut() {
        int post = newPostByAnotherUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (int id : new int[]{R.id.send_image, R.id.to_image, R.id.in_image, R.id.tab_collection, R.id.tab_message}) {
            assertOpensLogin(main, main.findViewById(id));
        }
        click(main.findViewById(R.id.tab_me));
        for (int id : new int[]{R.id.name_text, R.id.setting_image, R.id.edit_image, R.id.release_text,
                R.id.song_layout, R.id.yao_layout, R.id.huan_layout, R.id.jioayi_layout}) {
            assertOpensLogin(main, meView(main, id));
        }
        JumpUtils.jumpFun(main, 3, "50000");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("orderId", post)).setup().get();
        settle();
        for (int id : new int[]{R.id.collection_image, R.id.ok_text, R.id.delete_text}) {
            assertOpensLogin(details, details.findViewById(id));
        }
    }

    /**
     * The gate view's string is used as the assertion message, so a failure names which control
     * did not open login.
     */
    private static void assertOpensLogin(Activity activity, View gate) {
        click(gate);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(gate), LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Another user releases a post and is then logged out again, so the test has a real post while
     * no one is logged in.
     */
    private static int newPostByAnotherUser() {
        TestSupport.login("13600136000");
        int[] id = new int[1];
        Const.API.release("{\"title\":\"旧书\",\"content\":\"送\",\"type\":\"我想送\",\"acq_method\":\"仅自取\","
                + "\"imgs\":[{\"key\":\"a.png\",\"type\":\"image\"}]}", () -> true, r -> {
            id[0] = ((Number) ((Map<?, ?>) r.data).get("id")).intValue();
        });
        waitFor(() -> id[0] > 0);
        UserManager.deleteUserInfo();
        return id[0];
    }

    @Test
    public void theAgreementsOpenFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.account_agreement_text));
        AccountAgreementActivity account = next(login, AccountAgreementActivity.class);
        assertEquals("用户服务协议", text(account, R.id.common_title_bar_title_text));
        assertTrue(text(account, R.id.content_text).startsWith("软件服务及隐私条款"));

        click(login.findViewById(R.id.private_agreement_text));
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("隐私协议", text(web, R.id.common_title_bar_title_text));
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web_view_parent_layout)).getChildAt(0);
        assertEquals("http://www.app.example/yingsi.html", shadowOf(page).getLastLoadedUrl());

        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        assertEquals("用户隐私协议", text(privacy, R.id.common_title_bar_title_text));
        assertTrue(text(privacy, R.id.content_text).startsWith("我们重视用户的隐私"));
    }

    @Test
    public void bindingAPhoneAfterAThirdPartyLoginNeeds11Digits() {
        LoginBindPhoneActivity bind = Robolectric.buildActivity(LoginBindPhoneActivity.class,
                new Intent().putExtra("source", "QQ").putExtra("loginStatus", 4)).setup().get();
        assertEquals("请绑定手机号", text(bind, R.id.common_title_bar_title_text));
        EditText phone = bind.findViewById(R.id.phone_edit);
        phone.setText("1380013800");
        assertFalse(bind.findViewById(R.id.bind_text).isEnabled());
        click(bind.findViewById(R.id.get_code_text));
        // Asking for a code with 10 digits only shows a failure toast.
        assertEquals("获取手机号失败，请重试！", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        assertTrue(bind.findViewById(R.id.bind_text).isEnabled());
        click(bind.findViewById(R.id.bind_text));
        assertFalse(bind.findViewById(R.id.bind_text).isEnabled());
    }
}
