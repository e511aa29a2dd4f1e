/*
 * Tests the in-app web page screen and the ways into it. Home entrances either start
 * WebViewActivity with the page address in "web_url" or start a browser with ACTION_VIEW, and the
 * privacy link on the login screen starts the same page screen. openPage builds the screen from
 * the captured intent and then acts as the page reporting its own title, so the tests can check
 * which title the title bar keeps. The agreement screens are checked to deny a geolocation prompt
 * from their WebView.
 */
package com.talvelor.xiansong.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.ui.activity.agreement.BlindBoxAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.CancellationAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.DisciplineActivity;
import com.talvelor.xiansong.ui.activity.agreement.RefundAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.TopupAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.WithdrawalAgreementActivity;
import com.talvelor.xiansong.ui.activity.login.LoginActivity;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.talvelor.xiansong.ui.fragment.main.HomeTest.tap;
import static com.talvelor.xiansong.ui.fragment.main.HomeTest.text;
import static com.talvelor.xiansong.ui.fragment.main.HomeTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, reached from the home entrances (JumpUtils) and the privacy link. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /** Opens the page screen; the page it loads then reports its own title, as a WebView does. */
    private static WebViewActivity openPage(Intent intent, String pageTitle) {
        // Fails early if the entrance started some other screen.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is the first child of its parent layout and has no id of its own, so it is
        // reached by position.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_parent_layout)).getChildAt(0);
        // The page screen loads exactly the address passed in "web_url".
        assertEquals(intent.getStringExtra("web_url"), shadowOf(web).getLastLoadedUrl());
        // Calls the screen's chrome client as a loaded page would, with the given title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle);
        return page;
    }

    @Test
    public void anInAppEntranceOpensThePageWithItsTitleAndAnOutsideOneTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The home entrances appear only after the home screen has loaded.
        TestSupport.waitFor(() -> withText(root, "新手指南") != null);
        ((View) withText(root, "新手指南").getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The entrance's address ends with the page path followed by the channel=official query.
        assertTrue(intent.getStringExtra("web_url").endsWith("/files/operate/1.html?channel=official"));
        WebViewActivity page = openPage(intent, "新手指南");
        assertEquals("新手指南", text(page.getWindow().getDecorView(), R.id.common_title_bar_title_text));
        // Tapping back in the title bar finishes the page screen.
        page.findViewById(R.id.common_title_bar_back_image).performClick();
        assertTrue(page.isFinishing());

        ((View) withText(root, "常见问题").getParent()).performClick();
        // This entrance opens outside the app, as a view intent whose data is the page address.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/files/operate/3.html?channel=official"));
        // an address without a scheme is opened over https
        JumpUtils.jumpFun(main, 2, "www.app.example/help");
        assertEquals("https://www.app.example/help?channel=official", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePrivacyLinkOpensThePageUnderItsOwnTitle() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.private_agreement_text));
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The privacy link passes a fixed address in "web_url".
        assertEquals("http://www.app.example/yingsi.html", intent.getStringExtra("web_url"));
        WebViewActivity page = openPage(intent, "yingsi");
        // The page reports "yingsi", but the bar keeps the screen's own title.
        assertEquals("隐私协议", text(page.getWindow().getDecorView(), R.id.common_title_bar_title_text));
    }

    @Test
    public void anAgreementPageThatAsksForTheLocationIsRefused() {
        for (Class<? extends BaseActivity> clz : Arrays.asList(CancellationAgreementActivity.class, DisciplineActivity.class,
                RefundAgreementActivity.class, WithdrawalAgreementActivity.class, BlindBoxAgreementActivity.class,
                TopupAgreementActivity.class)) {
            BaseActivity page = Robolectric.buildActivity(clz).setup().get();
            WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_parent_layout)).getChildAt(0);
            // Starts as true, so only an explicit deny from the screen's chrome client makes the
            // check pass.
            boolean[] allowed = {true};
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.elsewhere.example",
                    (origin, allow, retain) -> allowed[0] = allow);
            // The failure message names the agreement screen that allowed the prompt.
            assertFalse(clz.getSimpleName(), allowed[0]);
        }
    }
}
