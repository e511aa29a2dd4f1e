/*
 * Tests the app's first screens. Whether consent is stored decides whether the splash opens the
 * permissions screen or the main screen. Agreeing on the permissions screen stores consent and
 * opens the main screen, and re-reading the config keeps it. With no user logged in, the main
 * screen's collection tab opens the login screen.
 */
package com.talvelor.xiansong;

import android.app.Activity;
import android.content.Intent;

import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.PermissionsActivity;
import com.talvelor.xiansong.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Sets up the splash and lets its pending work run. The splash must then be finishing, and its
     * one started intent is returned.
     */
    private static Intent nextFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentThenAgreeingOpensMainAndIsRemembered() {
        // Each test starts in a fresh application, so no consent is stored yet.
        assertFalse(ConfigManager.getAgree());
        Intent next = nextFromSplash();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        permissions.findViewById(R.id.upload_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ConfigManager.getAgree());

        // a restart reads the stored consent again
        ConfigManager.init();
        // After the stored config is read again, the splash goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), nextFromSplash().getComponent().getClassName());
    }

    @Test
    public void mainShowsTheHomeTabAndAsksForLoginOnTheCollectionTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertNotNull(main.findViewById(R.id.recycler_view));
        // No user is logged in, so this tab starts the login screen instead of showing the
        // collection.
        main.findViewById(R.id.tab_collection).performClick();
        assertEquals("com.talvelor.xiansong.ui.activity.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
