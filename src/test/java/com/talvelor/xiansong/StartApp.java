package com.talvelor.xiansong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"] (steps act as the user would:
 * click:&lt;id&gt;, text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the server's log (one digit a box in a layout of boxes), back, restart;
 * an id may be a shown text instead, a shown popup is searched first; item:[&lt;list id&gt;=]&lt;n&gt; taps a list's n-th row).
 * The screen below pauses; a finished screen is destroyed and returns to the one that started it, with its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;
    private final Deque<Activity> mStack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> mRequests = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> mControllers = new HashMap<>();

    @Test
    public void start() throws Exception {
        Activity top = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("restart")) {
                mStack.clear();
                mRequests.clear();
                top = launch(new Intent().setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
                continue;
            }
            if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("item:")) {
                item(top, step.substring(5));
            } else {
                String[] idValue = step.substring(step.indexOf(':') + 1).split("=", 2);
                View view = find(top, idValue[0]);
                if (step.startsWith("text:")) {
                    ((TextView) view).setText(idValue[1]);
                } else if (step.startsWith("code:") && view instanceof ViewGroup) {
                    String code = smsCode(idValue[1]);
                    for (int i = 0; i < code.length(); i++) {
                        ((TextView) ((ViewGroup) view).getChildAt(i)).setText(code.substring(i, i + 1));
                    }
                } else if (step.startsWith("code:")) {
                    ((TextView) view).setText(smsCode(idValue[1]));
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

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clz, intent).setup();
        mControllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /**
     * Runs the looper, then starts every activity the current one asked for, until none is asked.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        shoot(current);
        ShadowActivity.IntentForResult next;
        while (true) {
            if ((next = Shadows.shadowOf(current).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() == null) {
                    continue; // a system screen (the permission request): not shown here
                }
                if (!current.isFinishing()) {
                    mStack.push(current);
                    mRequests.push(next);
                    mControllers.get(current).pause();
                } else {
                    mControllers.remove(current).pause().stop().destroy();
                }
                current = start(next.intent);
            } else if (current.isFinishing() && !mStack.isEmpty()) {
                ShadowActivity finished = Shadows.shadowOf(current);
                mControllers.remove(current).pause().stop().destroy();
                current = mStack.pop();
                ShadowActivity.IntentForResult request = mRequests.pop();
                if (request.requestCode >= 0) {
                    Shadows.shadowOf(current).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                }
                mControllers.get(current).resume();
                settle();
            } else {
                break;
            }
            shoot(current);
        }
        return current;
    }

    /** The view with that id name, or else the one showing that text; in a shown dialog (popup) first. */
    private static View find(Activity top, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        View view = id == 0 ? withText(root, name) : root.findViewById(id);
        return view != null ? view : top.findViewById(id);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** item:[list id=]n taps the n-th row of that list, or of the first shown list having that row. */
    private static void item(Activity top, String arg) {
        String[] idIndex = arg.split("=");
        View list = idIndex.length > 1 ? find(top, idIndex[0]) : null;
        int n = Integer.parseInt(idIndex[idIndex.length - 1]);
        for (View v : lists(top.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (list == null && v.isShown() && (v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : ((RecyclerView) v).getChildCount()) > n) list = v;
        }
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(((AdapterView<?>) list).getChildAt(n), n, n);
        } else {
            ((RecyclerView) list).getChildAt(n).performClick();
        }
    }

    private static java.util.List<View> lists(View v, java.util.List<View> out) {
        if (v instanceof AdapterView || v instanceof RecyclerView) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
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
