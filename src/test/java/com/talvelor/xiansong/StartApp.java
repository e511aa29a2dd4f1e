package com.talvelor.xiansong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"] (steps act as the user would:
 * click:&lt;id&gt;, text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the server's log key by key from that field on, back, restart,
 * ime:&lt;id&gt; the keyboard's search action, tap:&lt;text&gt; the view showing that text (or the row holding it), item:&lt;n&gt; the n-th row of the
 * first list shown; ids and texts are looked up in a shown popup first). A finished screen hands its result back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private final Deque<Integer> mCodes = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Activity top = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("restart")) {
                while (!mStack.isEmpty()) {
                    mStack.pop().destroy();
                }
                mCodes.clear();
                top = launch(new Intent().setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
            String[] idValue = step.substring(step.indexOf(':') + 1).split("=", 2);
            if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("tap:")) {
                View view = find(root, idValue[0], 0);
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (step.startsWith("item:")) {
                ViewGroup list = (ViewGroup) find(root, null, 0);
                View row = list.getChildAt(Integer.parseInt(idValue[0]));
                if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(row, Integer.parseInt(idValue[0]), 0);
                } else {
                    row.performClick();
                }
            } else {
                int id = top.getResources().getIdentifier(idValue[0], "id", top.getPackageName());
                View view = find(root, null, id) != null ? find(root, null, id) : find(top.getWindow().getDecorView(), null, id);
                if (step.startsWith("text:")) {
                    ((TextView) view).setText(idValue[1]);
                } else if (step.startsWith("code:")) {
                    for (char c : smsCode(idValue[1]).toCharArray()) {
                        ((TextView) view).append(String.valueOf(c));
                        View focus = view.getRootView().findFocus();
                        view = focus instanceof TextView ? focus : view;
                    }
                } else if (step.startsWith("ime:")) {
                    ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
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

    /** The shown view with that id, or that text, or (neither given) the first shown list with rows. */
    private static View find(View view, String text, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (id != 0 ? view.getId() == id : text == null ? (view instanceof RecyclerView || view instanceof AdapterView)
                && ((ViewGroup) view).getChildCount() > 0 : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent, -1));
    }

    private Activity start(Intent intent, int requestCode) throws Exception {
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clz, intent).setup();
        mStack.push(controller);
        mCodes.push(requestCode);
        settle();
        return controller.get();
    }

    /**
     * Runs the looper, then starts every activity the current one asked for, and goes back to the one below
     * a finished one (handing it the result it asked for), until none is asked.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        shoot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        while (true) {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(current).getNextStartedActivityForResult();
            if (next != null) {
                current = start(next.intent, next.requestCode);
            } else if (current.isFinishing() && mStack.size() > 1) {
                ShadowActivity done = Shadows.shadowOf(current);
                mStack.pop().pause().stop().destroy();
                int code = mCodes.pop();
                current = mStack.peek().get();
                if (code >= 0) {
                    Shadows.shadowOf(current).callOnActivityResult(code, done.getResultCode(), done.getResultIntent());
                }
                mStack.peek().restart().resume();
                settle();
            } else {
                break;
            }
            shoot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shoot(dialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-popup");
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

    private void shoot(View decor, String name) throws Exception {
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
