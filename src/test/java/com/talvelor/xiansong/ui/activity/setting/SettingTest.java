/*
 * Drives the settings, phone-rebinding, account-deletion, about, account-security and agreement
 * screens through Robolectric. It reuses LoginTest's click, text, next and meView together with
 * TestSupport's login, settle, waitFor and server. Most tests log in with a phone number of their
 * own before any screen is built. List rows are found by laying out the RecyclerView at a fixed
 * size and matching setting_name_text, and dialogs are answered by finding a button's text in the
 * latest dialog. Server-side effects are checked through Const.API calls, and verification codes
 * are read back with server().lastCode.
 */
package com.talvelor.xiansong.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.adapter.AccountSecurityAdapter;
import com.talvelor.xiansong.adapter.SettingAdapter;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.data.AccountSecurityAdapterData;
import com.talvelor.xiansong.data.SettingData;
import com.talvelor.xiansong.event.PhoneChangeEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.activity.AboutActivity;
import com.talvelor.xiansong.ui.activity.AgreementBaseActivity;
import com.talvelor.xiansong.ui.activity.BusinessActivity;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.WebViewActivity;
import com.talvelor.xiansong.ui.activity.account.AccountSecurityActivity;
import com.talvelor.xiansong.ui.activity.account.BindPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.CancellationAccountActivity;
import com.talvelor.xiansong.ui.activity.account.CancellationPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.CancellationReasonActivity;
import com.talvelor.xiansong.ui.activity.account.CheckPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.ValidationPhoneActivity;
import com.talvelor.xiansong.ui.activity.agreement.AccountAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.BlindBoxAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.CancellationAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.DisciplineActivity;
import com.talvelor.xiansong.ui.activity.agreement.RefundAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.TopupAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.WithdrawalAgreementActivity;
import com.talvelor.xiansong.util.EmUtils;
import com.talvelor.xiansong.util.thrid.QQUtils;
import com.talvelor.xiansong.view.WebViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.AppUtils;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.talvelor.xiansong.TestSupport.server;
import static com.talvelor.xiansong.TestSupport.settle;
import static com.talvelor.xiansong.TestSupport.waitFor;
import static com.talvelor.xiansong.ui.activity.login.LoginTest.click;
import static com.talvelor.xiansong.ui.activity.login.LoginTest.meView;
import static com.talvelor.xiansong.ui.activity.login.LoginTest.next;
import static com.talvelor.xiansong.ui.activity.login.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The list only creates child rows after a measure and layout, done here at 480×800. A row
     * that falls outside the 800 px height is therefore reported as missing.
     */
    private static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.setting_name_text)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String value(Activity activity, String name) {
        return ((TextView) row(activity, name).findViewById(R.id.value_text)).getText().toString();
    }

    /**
     * Returns null when nothing was started, which lets a test assert that a row does nothing.
     */
    private static String nextClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the button with this text in the open dialog. */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This fails if the latest dialog was already dismissed, rather than clicking into a
        // hidden window.
        assertTrue(dialog.isShowing());
        View found = find(dialog.getWindow().getDecorView(), button);
        assertNotNull(button, found);
        found.performClick();
        // settle runs the work the button's click posts before the test checks its effects.
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String loadedUrl(Activity activity) {
        ViewGroup parent = activity.findViewById(R.id.web_view_parent_layout);
        // The container's first child is taken to be the WebView, and its shadow reports the last
        // URL it was asked to load.
        return shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
    }

    private static SettingActivity openSettings(ActivityController<MainActivity> main) {
        // setting_image is reached through meView, which needs the Me tab to have been opened
        // first.
        click(main.get().findViewById(R.id.tab_me));
        click(meView(main.get(), R.id.setting_image));
        return next(main.get(), SettingActivity.class);
    }

    @Test
    public void settingsListItsRowsAndClearingTheCacheUpdatesTheSize() throws Exception {
        TestSupport.login("13500135001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Writes 2048 bytes into the cache directory, so the clear-cache row reads 2048 / 1024 =
        // "2.00KB". After clearing it reads "0K".
        try (FileOutputStream out = new FileOutputStream(new File(main.get().getCacheDir(), "c.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = openSettings(main);
        assertEquals("设置", text(setting, R.id.common_title_bar_title_text));
        assertEquals("13500135001", value(setting, "更换绑定手机号"));
        assertEquals("2.00KB", value(setting, "清除缓存"));
        click(row(setting, "清除缓存"));
        confirm("确定");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", value(setting, "清除缓存"));

        click(row(setting, "隐私协议"));
        assertEquals("http://www.privacy-site.example/yingsi.html", next(setting, WebViewActivity.class).getIntent().getStringExtra("web_url"));
        click(row(setting, "关于我们"));
        assertEquals(AboutActivity.class.getName(), nextClass(setting));
        click(row(setting, "注销账号"));
        assertEquals(CancellationAccountActivity.class.getName(), nextClass(setting));
        click(row(setting, "更换绑定手机号"));
        assertEquals("13500135001", shadowOf(setting).getNextStartedActivity().getStringExtra("phone"));

        // the message-tip and do-not-disturb rows its adapter also handles
        ((SettingAdapter) ((RecyclerView) setting.findViewById(R.id.recycler)).getAdapter())
                .updateList(Arrays.asList(new SettingData("新消息提醒", "", true), new SettingData("勿扰模式", "")));
        click(row(setting, "勿扰模式"));
        // The do-not-disturb row starts no screen.
        assertNull(nextClass(setting));
        click(row(setting, "新消息提醒"));
        MessageTipsActivity tips = next(setting, MessageTipsActivity.class);
        assertEquals("消息提醒", text(tips, R.id.common_title_bar_title_text));
        assertTrue(tips.findViewById(R.id.message_switch_image).isSelected());
    }

    @Test
    public void logoutClearsTheStoredUserAndTheMeTabIsLoggedOut() {
        TestSupport.login("13500135002");
        // Logs in to the chat client too, so the logout can be seen clearing its current user.
        EmUtils.login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = openSettings(main);
        click(setting.findViewById(R.id.logout_text));
        confirm("确定");
        assertFalse(UserManager.isLogin());
        assertNull(StorageSchema.USER_INFO.get());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(setting.isFinishing());
        // A pause and resume makes the Me tab reread the login state and show the logged-out name.
        main.pause().resume();
        assertEquals("点击登录", ((TextView) meView(main.get(), R.id.name_text)).getText().toString());
    }

    /**
     * A bus subscriber that keeps the last PhoneChangeEvent delivered on the main thread. The test
     * registers it before rebinding and unregisters it afterwards.
     */
    static class Events {
        PhoneChangeEvent mPhone;

        @Event(runOn = ThreadType.MAIN)
        void onPhone(PhoneChangeEvent event) {
            mPhone = event;
        }
    }

    @Test
    public void changingThePhoneNeedsElevenDigitsAndTheNewPhonesCode() {
        TestSupport.login("13500135003");
        Events events = new Events();
        Const.BUS.register(events);
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class,
                new Intent().putExtra("phone", UserManager.getPhone())).setup().get();
        assertEquals("已绑定手机号:13500135003", text(check, R.id.bind_title_text));
        click(check.findViewById(R.id.bind_text));
        BindPhoneActivity bind = next(check, BindPhoneActivity.class);
        EditText phone = bind.findViewById(R.id.phone_edit);
        EditText code = bind.findViewById(R.id.code_edit);
        // Ten digits keep the bind button disabled, and asking for a code gives the failure toast.
        phone.setText("1350013599");
        assertFalse(bind.findViewById(R.id.bind_text).isEnabled());
        click(bind.findViewById(R.id.get_code_text));
        assertEquals("获取手机号失败，请重试！", ShadowToast.getTextOfLatestToast());

        phone.setText("13500135999");
        assertTrue(bind.findViewById(R.id.bind_text).isEnabled());
        click(bind.findViewById(R.id.get_code_text));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String right = server().lastCode("13500135999");
        // This picks a code that surely differs from the real one: "1111" when the real code is
        // "0000", otherwise "0000".
        code.setText(right.equals("0000") ? "1111" : "0000");
        click(bind.findViewById(R.id.bind_text));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the stored phone unchanged.
        assertEquals("13500135003", UserManager.getPhone());

        code.setText(right);
        click(bind.findViewById(R.id.bind_text));
        waitFor(() -> "换绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13500135999", UserManager.getPhone());
        assertNotNull(events.mPhone);
        // Success finishes both the check screen and the bind screen.
        assertTrue(check.isFinishing() && bind.isFinishing());
        Const.BUS.unregister(events);

        // A fresh MainActivity reads the updated phone for its Me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        assertEquals("手机号：13500135999", ((TextView) meView(main, R.id.phone_text)).getText().toString());
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementThenRemovesItOnTheServer() {
        TestSupport.login("13500135004");
        String id = UserManager.getUserId();
        // SettingActivity is built so that the test can check it is finished along with the
        // cancellation screen.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CancellationAccountActivity cancel = Robolectric.buildActivity(CancellationAccountActivity.class).setup().get();
        // Without the agreement tick, the tap only toasts and opens no dialog.
        click(cancel.findViewById(R.id.ok_text));
        assertEquals("请阅读并勾选《账号注销协议》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(cancel.findViewById(R.id.confirm_image));
        click(cancel.findViewById(R.id.ok_text));
        confirm("确定");
        waitFor(() -> !UserManager.isLogin());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(StorageSchema.USER_INFO.get());
        assertTrue(setting.isFinishing() && cancel.isFinishing());
        // A one-element array lets the callback lambda write a result that waitFor can poll.
        String[] msg = new String[1];
        // The deleted user's id no longer resolves on the server.
        Const.API.queryUser(id, r -> msg[0] = r.msg);
        waitFor(() -> "用户不存在".equals(msg[0]));
    }

    @Test
    public void theReasonAndCodePathWritesTheAccountOff() {
        TestSupport.login("13500135005");
        CancellationReasonActivity reason = Robolectric.buildActivity(CancellationReasonActivity.class).setup().get();
        // Choosing fun_4 reveals fun_5 and the feedback field. The reason passed on is then "其他".
        click(reason.findViewById(R.id.fun_4));
        assertEquals(View.VISIBLE, reason.findViewById(R.id.fun_5).getVisibility());
        ((EditText) reason.findViewById(R.id.feedback_edit)).setText("搬家了");
        click(reason.findViewById(R.id.next_text));
        CancellationPhoneActivity phone = next(reason, CancellationPhoneActivity.class);
        assertEquals("其他", phone.getIntent().getStringExtra("reason"));
        assertEquals("13500135005", text(phone, R.id.phone_text));

        boolean[] sent = new boolean[1];
        // The code is requested directly through Const.API, and the callback sets the flag once
        // the server has answered.
        Const.API.sendCode("{\"phone\":\"13500135005\"}", () -> true, r -> sent[0] = true);
        waitFor(() -> sent[0]);
        ((EditText) phone.findViewById(R.id.code_edit)).setText(server().lastCode("13500135005"));
        // The correct code enables the confirm button.
        assertTrue(phone.findViewById(R.id.ok_text).isEnabled());
        click(phone.findViewById(R.id.ok_text));
        waitFor(() -> !UserManager.isLogin());
        assertTrue(phone.isFinishing());

        ValidationPhoneActivity validation = Robolectric.buildActivity(ValidationPhoneActivity.class,
                new Intent().putExtra("phone", "13500135006")).setup().get();
        assertEquals("当前手机号 13500135006", text(validation, R.id.phone_text));
        click(validation.findViewById(R.id.get_code_text));
        waitFor(() -> server().lastCode("13500135006") != null);
        ((EditText) validation.findViewById(R.id.code_edit)).setText("123");
        assertFalse(validation.findViewById(R.id.ok_text).isEnabled());
        ((EditText) validation.findViewById(R.id.code_edit)).setText(server().lastCode("13500135006"));
        click(validation.findViewById(R.id.ok_text));
        // A valid code leads on to binding the new phone.
        assertEquals(BindPhoneActivity.class.getName(), nextClass(validation));
    }

    @Test
    public void aboutShowsTheVersionAndSevenIconTapsShowTheDialog() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("version " + AppUtils.getAppVersion(), text(about, R.id.version_text));
        click(about.findViewById(R.id.root_view));
        // The icon is tapped with performClick, not with the spaced click helper. Six taps show no
        // dialog, and the seventh shows the one answered with "赞啊".
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_icon_image).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        about.findViewById(R.id.about_icon_image).performClick();
        confirm("赞啊");
    }

    @Test
    public void accountSecurityRowsActWhenListed() {
        TestSupport.login("13500135007");
        // The QQ helper is initialised, so tapping the QQ row gets as far as its login attempt,
        // which ends in the "登录失败" toast.
        QQUtils.init(RuntimeEnvironment.getApplication());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals("账号安全", text(security, R.id.common_title_bar_title_text));
        ((AccountSecurityAdapter) ((RecyclerView) security.findViewById(R.id.recycler)).getAdapter()).updateList(Arrays.asList(
                new AccountSecurityAdapterData("手机绑定", UserManager.getPhone(), true),
                new AccountSecurityAdapterData("QQ绑定", "", true),
                new AccountSecurityAdapterData("微信绑定", "", true)));
        // An empty bound value shows as "未绑定".
        assertEquals("未绑定", value(security, "QQ绑定"));
        click(row(security, "手机绑定"));
        assertEquals("13500135007", shadowOf(security).getNextStartedActivity().getStringExtra("phone"));
        click(row(security, "QQ绑定"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        click(row(security, "微信绑定"));
        // WeChat is not installed in the test environment, so the row only toasts.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWebAgreementScreensOpenTheirPages() {
        AgreementBaseActivity base = Robolectric.buildActivity(AgreementBaseActivity.class).setup().get();
        click(base.findViewById(R.id.private_layout));
        assertEquals("http://www.app-site.example/yingsi.html", loadedUrl(next(base, WebViewActivity.class)));
        click(base.findViewById(R.id.account_layout));
        assertEquals(AccountAgreementActivity.class.getName(), nextClass(base));
        assertEquals("商务合作", text(Robolectric.buildActivity(BusinessActivity.class).setup().get(), R.id.common_title_bar_title_text));

        // A LinkedHashMap keeps the screens in insertion order, so they are checked, and any
        // failure is reported, in a fixed order.
        Map<Class<? extends Activity>, String> pages = new LinkedHashMap<>();
        pages.put(BlindBoxAgreementActivity.class, AppConfig.getBlindBox());
        pages.put(CancellationAgreementActivity.class, AppConfig.getCancellationAgreement());
        pages.put(DisciplineActivity.class, AppConfig.getDisciplineAgreement());
        pages.put(RefundAgreementActivity.class, AppConfig.getRefundAgreement());
        pages.put(TopupAgreementActivity.class, AppConfig.getTopUpAgreement());
        pages.put(WithdrawalAgreementActivity.class, AppConfig.getWithdrawalAgreement());
        for (Map.Entry<Class<? extends Activity>, String> page : pages.entrySet()) {
            Activity activity = Robolectric.buildActivity(page.getKey()).setup().get();
            assertTrue(activity.findViewById(R.id.web_view_parent_layout) instanceof WebViewContainer);
            // Each agreement URL must lie under the API host and be the one its screen's WebView
            // loaded.
            assertTrue(page.getValue().startsWith(AppConfig.getHostUrl()));
            assertEquals(page.getValue(), loadedUrl(activity));
        }
    }
}
