package com.talvelor.xiansong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"] (steps act as the user would:
 * click:&lt;id&gt;, text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the server's log, tap:&lt;text&gt;
 * clicks what shows that text (a list row, a dialog button), back, restart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity top = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("restart")) {
                mStack.clear();
                top = launch(new Intent().setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
                continue;
            }
            if (step.equals("back")) {
                top.onBackPressed();
            } else {
                String[] idValue = step.substring(step.indexOf(':') + 1).split("=", 2);
                View view = top.findViewById(top.getResources().getIdentifier(idValue[0], "id", top.getPackageName()));
                if (step.startsWith("text:")) {
                    ((TextView) view).setText(idValue[1]);
                } else if (step.startsWith("code:")) {
                    view.requestFocus();
                    for (char c : smsCode(idValue[1]).toCharArray()) {
                        View focused = top.getWindow().getDecorView().findFocus();
                        ((TextView) (focused instanceof TextView ? focused : view)).append(String.valueOf(c));
                    }
                } else if (step.startsWith("tap:")) {
                    tap(step.substring(4), top);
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

    /** Clicks the view showing this text (or its clickable parent, e.g. a list row), in an open dialog first. */
    private static void tap(String text, Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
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

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty() && !mStack.get(mStack.size() - 1).get().isFinishing()) {
            mStack.get(mStack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clz, intent).setup();
        mStack.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Runs the looper, then starts every activity the current one asked for and goes back to the screen
     * below when the current one closed, until neither happens.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        shoot(current);
        while (true) {
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            } else if (current.isFinishing() && back()) {
                current = mStack.get(mStack.size() - 1).get();
            } else {
                return current;
            }
            shoot(current);
        }
    }

    private boolean back() {
        mStack.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
        if (mStack.isEmpty()) {
            return false;
        }
        mStack.get(mStack.size() - 1).resume();
        settle();
        return true;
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
