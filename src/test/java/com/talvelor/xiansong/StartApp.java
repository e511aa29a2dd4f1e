package com.talvelor.xiansong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"] (steps act as the user would:
 * click:&lt;id&gt;, text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the server's log, back, restart,
 * drag:&lt;id&gt;=&lt;dy&gt; a finger drag from the view's centre, grant allows the manifest's permissions).
 * A screen that finishes returns to the one below it; pages a WebView loads from the API stand-in report their title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;
    private final Deque<Activity> mBelow = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Activity top = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("restart")) {
                mBelow.clear();
                top = launch(new Intent().setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
                continue;
            }
            if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.equals("grant")) {
                Shadows.shadowOf(top.getApplication()).grantPermissions(top.getPackageManager()
                        .getPackageInfo(top.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            } else {
                String[] idValue = step.substring(step.indexOf(':') + 1).split("=", 2);
                View view = top.findViewById(top.getResources().getIdentifier(idValue[0], "id", top.getPackageName()));
                if (step.startsWith("text:")) {
                    ((TextView) view).setText(idValue[1]);
                } else if (step.startsWith("code:")) {
                    ((TextView) view).setText(smsCode(idValue[1]));
                } else if (step.startsWith("drag:")) {
                    drag(top, view, Integer.parseInt(idValue[1]));
                } else {
                    view.performClick();
                }
            }
            top = follow(top);
        }
    }

    /** The SMS code the API stand-in logged for the phone, read as a user would from its log (-DserverLog=file). */
    private static String smsCode(String phone) throws Exception {
        String code = "";
        for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("serverLog")).toPath())) {
            if (line.contains("SMS code for " + phone + ":")) {
                code = line.replaceAll(".*: (\\d{4}).*", "$1");
            }
        }
        return code;
    }

    private static void drag(Activity activity, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y + dy * Math.min(i, 20) / 20f, 0));
        }
    }

    /** The host's web engine part: a page from the API stand-in reports its title to the WebView's client. */
    private static void loadPages(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
        String url = view instanceof WebView ? Shadows.shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (url != null && url.startsWith(AppConfig.getHostUrl()) && Shadows.shadowOf((WebView) view).getWebChromeClient() != null) {
            try (InputStream in = new URL(url).openStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                int start = page.indexOf("<title>");
                if (start >= 0) {
                    Shadows.shadowOf((WebView) view).getWebChromeClient().onReceivedTitle((WebView) view,
                            page.substring(start + 7, page.indexOf("</title>")));
                }
            }
        }
    }

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clz, intent).setup().get();
        loadPages(activity.getWindow().getDecorView());
        settle();
        return activity;
    }

    /**
     * Runs the looper, then starts every activity the current one asked for, until none is asked.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        while (current.isFinishing() && !mBelow.isEmpty()) {
            current = mBelow.pop();
        }
        shoot(current);
        Intent next;
        while ((next = Shadows.shadowOf(current).getNextStartedActivity()) != null) {
            if (!current.isFinishing()) {
                mBelow.push(current);
            }
            current = start(next);
            shoot(current);
        }
        return current;
    }

    private void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void shoot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
