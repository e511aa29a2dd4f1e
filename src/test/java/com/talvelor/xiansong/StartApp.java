package com.talvelor.xiansong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"] (steps act as the user would:
 * click:&lt;id or shown text&gt;, item:&lt;list id&gt;=&lt;position&gt;, text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the server's log (a digit per box in a group), back, restart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;

    @Test
    public void start() throws Exception {
        Activity top = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("restart")) {
                top = launch(new Intent().setClassName("com.talvelor.xiansong", "com.talvelor.xiansong.ui.activity.SplashActivity"));
                continue;
            }
            if (step.equals("back")) {
                top.onBackPressed();
            } else {
                String[] idValue = step.substring(step.indexOf(':') + 1).split("=", 2);
                int id = top.getResources().getIdentifier(idValue[0], "id", top.getPackageName());
                // a shown view first (a hidden tab may hold the same id), else a view showing that text (e.g. 确定)
                View view = id != 0 ? find(top, v -> v.getId() == id) : find(top, v -> v instanceof TextView
                        && idValue[0].equals(((TextView) v).getText().toString()));
                view = view == null ? top.findViewById(id) : view;
                if (step.startsWith("item:")) {
                    ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(idValue[1])).itemView.performClick();
                } else if (step.startsWith("text:")) {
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

    /** The first shown view that matches, in the top-most window that has one (a popup or dialog first). */
    private static View find(Activity activity, Predicate<View> match) throws Exception {
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), match);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, Predicate<View> match) {
        if (view.isShown() && match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity's window and the popups and dialogs opened over it, bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(Activity activity) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        return roots.subList(Math.max(0, roots.indexOf(activity.getWindow().getDecorView())), roots.size());
    }

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clz, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the looper, then starts every activity the current one asked for, until none is asked.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        shoot(current);
        Intent next;
        while ((next = Shadows.shadowOf(current).getNextStartedActivity()) != null) {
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

    private static int spec(int size, int max) {
        return size == WindowManager.LayoutParams.MATCH_PARENT ? makeMeasureSpec(max, EXACTLY)
                : size == WindowManager.LayoutParams.WRAP_CONTENT ? makeMeasureSpec(max, AT_MOST) : makeMeasureSpec(size, EXACTLY);
    }

    private void shoot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View window : windows(activity)) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window == decor || lp == null) {
                continue;
            }
            window.measure(spec(lp.width, 480), spec(lp.height, 800));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, window.getMeasuredWidth(), window.getMeasuredHeight(),
                    new Rect(0, 0, 480, 800), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
