package com.talvelor.xiansong;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The host's part of a start under Robolectric: launches the manifest's launcher activity, runs the
 * main looper, follows each activity it starts and writes a screenshot of every screen reached.
 * Run: mvn test -Dtest=StartApp [-Dsteps="click:upload_btn,restart"]. Steps act as the user would:
 * click:&lt;id or shown text&gt; (also tap:), text:&lt;id&gt;=&lt;value&gt;, code:&lt;id&gt;=&lt;phone&gt; types the SMS code from the
 * server's log (-DserverLog=file; digit by digit into the focused box, or one a box in a layout of boxes), item:[&lt;list id&gt;=]&lt;n&gt; taps a
 * list's n-th row, ime:&lt;id&gt; the keyboard's search action, drag:&lt;id&gt;=&lt;dy&gt; a finger drag from the view's centre, grant allows the manifest's
 * permissions, back, restart. A shown popup or dialog is searched first. A finished screen returns to the
 * one that started it, with its result; pages a WebView loads from the API stand-in report their title, and its
 * videos play. External storage is mounted at target/sdcard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private int mShots;
    private final Deque<Screen> mStack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // the host's device: its storage is mounted, and its media player plays the API stand-in's videos
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::video);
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
            } else if (step.equals("grant")) {
                Shadows.shadowOf(top.getApplication()).grantPermissions(top.getPackageManager()
                        .getPackageInfo(top.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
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
                    view.requestFocus();
                    for (char c : smsCode(idValue[1]).toCharArray()) {
                        View focused = top.getWindow().getDecorView().findFocus();
                        ((TextView) (focused instanceof TextView ? focused : view)).append(String.valueOf(c));
                    }
                } else if (step.startsWith("ime:")) {
                    ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                } else if (step.startsWith("drag:")) {
                    drag(top, view, Integer.parseInt(idValue[1]));
                } else {
                    view.performClick();
                }
            }
            top = follow(top);
        }
    }

    /** The SMS code the API stand-in logged for the phone, read as a user would from its log. */
    private static String smsCode(String phone) throws Exception {
        String code = "";
        for (String line : Files.readAllLines(new File(System.getProperty("serverLog")).toPath())) {
            if (line.contains("SMS code for " + phone + ":")) {
                code = line.replaceAll(".*: (\\d{4}).*", "$1");
            }
        }
        return code;
    }

    /** The view with that id name, or else the one showing that text, in the top-most window having it. */
    private static View find(Activity top, String name) throws Exception {
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        List<View> windows = windows(top);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = id == 0 ? withText(windows.get(i), name) : withId(windows.get(i), id);
            if (view != null) {
                return view;
            }
        }
        return id == 0 ? null : top.findViewById(id);
    }

    /** The activity's window and the popups and dialogs opened over it (also those opened before it showed), bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(Activity activity) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        View decor = activity.getWindow().getDecorView();
        roots.removeIf(root -> root == decor || !root.isShown() || owner(root.getContext()) != activity);
        roots.add(0, decor);
        return roots;
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The shown view with that id (a hidden tab may hold one with the same id). */
    private static View withId(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withId(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** item:[list id=]n taps the n-th row of that list, or of the first shown list having that row. */
    private static void item(Activity top, String arg) throws Exception {
        String[] idIndex = arg.split("=");
        View list = idIndex.length > 1 ? find(top, idIndex[0]) : null;
        int n = Integer.parseInt(idIndex[idIndex.length - 1]);
        List<View> windows = windows(top);
        for (int i = windows.size() - 1; i >= 0 && list == null; i--) {
            for (View v : lists(windows.get(i), new ArrayList<>())) {
                if (list == null && v.isShown() && (v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : ((RecyclerView) v).getChildCount()) > n) {
                    list = v;
                }
            }
        }
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(((AdapterView<?>) list).getChildAt(n), n, n);
        } else {
            ((RecyclerView) list).getChildAt(n).performClick();
        }
    }

    private static List<View> lists(View v, List<View> out) {
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loadPages(((ViewGroup) view).getChildAt(i));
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

    /** The host's media part: an MP4 from the API stand-in plays for the duration its header (mvhd box) gives. */
    private static ShadowMediaPlayer.MediaInfo video(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String url = (String) field.get(source);
            if (!url.startsWith(AppConfig.getHostUrl())) {
                return null;
            }
            byte[] mp4;
            try (InputStream in = new URL(url).openStream()) {
                mp4 = in.readAllBytes();
            }
            ByteBuffer box = ByteBuffer.wrap(mp4);
            for (int i = 0; i + 36 < mp4.length; i++) {
                if (mp4[i] == 'm' && mp4[i + 1] == 'v' && mp4[i + 2] == 'h' && mp4[i + 3] == 'd') {
                    boolean v1 = mp4[i + 4] == 1;
                    long scale = box.getInt(i + (v1 ? 24 : 16)) & 0xffffffffL;
                    long length = v1 ? box.getLong(i + 28) : box.getInt(i + 20) & 0xffffffffL;
                    return new ShadowMediaPlayer.MediaInfo((int) (length * 1000 / scale), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Activity launch(Intent intent) throws Exception {
        return follow(start(intent, null));
    }

    private Activity start(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> below = mStack.peek().controller;
            if (below.get().isFinishing()) {
                mStack.pop();
                below.pause().stop().destroy();
            } else {
                below.pause().stop();
            }
        }
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clz, intent).setup();
        mStack.push(new Screen(controller, request));
        loadPages(controller.get().getWindow().getDecorView());
        settle();
        return controller.get();
    }

    /**
     * Runs the looper, then starts every activity the current one asked for and returns to the one below
     * (with its result) when the current one finished, until neither happens.
     */
    private Activity follow(Activity current) throws Exception {
        settle();
        shoot(current);
        while (true) {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(current).getNextStartedActivityForResult();
            if (next != null) {
                if (next.intent.getComponent() == null) {
                    continue; // a system screen (the permission request, the browser): not shown here
                }
                current = start(next.intent, next);
            } else if (current.isFinishing() && mStack.size() > 1) {
                Screen done = mStack.pop();
                done.controller.pause().stop().destroy();
                current = mStack.peek().controller.get();
                if (done.request != null && done.request.requestCode >= 0) {
                    ShadowActivity finished = Shadows.shadowOf(done.controller.get());
                    Shadows.shadowOf(current).receiveResult(done.request.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (!current.isFinishing()) {
                    mStack.peek().controller.restart().resume();
                }
                settle();
            } else {
                List<View> windows = windows(current);
                for (View popup : windows.subList(Math.min(1, windows.size()), windows.size())) {
                    shoot(popup, current.getClass().getSimpleName() + "-popup");
                }
                return current;
            }
            shoot(current);
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult request;

        Screen(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }
    }

    private void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void shoot(Activity activity) throws Exception {
        shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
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
