/*
 * Drives the home feed of MainActivity under Robolectric against an ApiServer started on a free
 * port for each test. freshServer points AppConfig.HOST_PROPERTY at that server before any
 * activity is built, and sharedServer points it back at TestSupport's shared server afterwards.
 * Each test logs in, publishes posts through Const.API, builds MainActivity, and then polls the
 * RecyclerView's adapter count with waitFor while it scrolls, pulls or posts RefreshHomeEvent. The
 * public static helpers (pull, pullWhileDown, row, text, withText, tap) hold no state of their
 * own.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.requestData.RequestUpdateData;
import com.talvelor.xiansong.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed (tab 0 of Main) against a fresh in-process API stand-in per test. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ApiServer mServer;

    @Before
    public void freshServer() throws Exception {
        // Port 0 lets the server take any free port, which port() then reports, so each test has
        // its own server and its own data.
        mServer = ApiServer.start(0);
        // Set before the activity is built: the tests below change this property to make requests
        // fail or succeed, so requests follow it.
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + mServer.port());
        // stored app data outlives a test (Storage keeps its SharedPreferences): start logged out
        UserManager.deleteUserInfo();
    }

    @After
    public void sharedServer() {
        // The host goes back to the shared server before this test's server stops, so requests
        // made after the test do not reach a closed port.
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + TestSupport.server().port());
        mServer.stop();
        // The location test sets these statics from its fix (sLng becomes 116.3975), and a later
        // test would otherwise show distances; the chained assignment clears both.
        GlobalApplication.sLat = GlobalApplication.sLng = 0;
    }

    /** Publishes 物品from..物品to, one after the other, as the logged-in user; returns their ids. */
    private static List<Integer> publish(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // A one-slot array, because the response lambda can only capture effectively final
            // locals; the callback fills it and waitFor polls it.
            Object[] id = new Object[1];
            Const.API.release("{\"title\":\"物品" + i + "\",\"content\":\"闲置\",\"type\":\"我想送\",\"address\":\"望京\","
                    + "\"latitude\":39.9963,\"longitude\":116.4806,"
                    + "\"imgs\":[{\"key\":\"image/" + i + ".png\",\"type\":\"image\"}]}", () -> true, rsp -> id[0] = rsp.data);
            // Each publish is awaited before the next starts, so a higher number is always a newer
            // post, and the feed lists them newest first (物品12 before 物品11).
            TestSupport.waitFor(() -> id[0] != null);
            // The response data arrives as a map whose numeric id is a Double, so it is narrowed
            // to an int here.
            ids.add(((Double) ((Map<?, ?>) id[0]).get("id")).intValue());
        }
        return ids;
    }

    /** A finger pulls the list down from its top, as a pull-to-refresh. */
    public static void pull(RecyclerView list) {
        // The events go to the list's parent, the refresh layout, because that view has to see the
        // drag to start a refresh.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Twelve events: DOWN at i=0, MOVE for i=1..10, UP at i=11. y runs 50, 90, … 450, and
        // min(i, 10) keeps UP at 450, so the finger moves 400 px down over 110 ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, 50 + Math.min(i, 10) * 40, 0));
        }
    }

    /** A pull-to-refresh while the API can't be reached, until the tips say it failed; the host is set back. */
    public static void pullWhileDown(RecyclerView list, TextView tips) throws IOException {
        String host = System.getProperty(AppConfig.HOST_PROPERTY);
        // Starting a server and stopping it at once yields a port with nothing listening, so every
        // request to it fails.
        ApiServer down = ApiServer.start(0);
        down.stop();
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + down.port());
        try {
            // Scrolls to the very top first, because a pull only refreshes from there; frames()
            // lets the scroll finish before the touches.
            list.scrollBy(0, -100000);
            frames();
            pull(list);
            TestSupport.waitFor(() -> tips.getText().toString().equals("刷新失败"));
        } finally {
            // In finally, so the earlier host comes back even when waitFor fails.
            System.setProperty(AppConfig.HOST_PROPERTY, host);
        }
    }

    /** Row `position` of a list as its adapter renders it (click listeners included). */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a new holder instead of reading laid-out children, so positions that
        // are off-screen can be checked too; the view is detached from the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        // Throws when the id is missing or is not a TextView, which fails the calling test.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null when none matches.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A click after ClickUtils' 500 ms double-click window. */
    public static void tap(View view) throws InterruptedException {
        // 600 ms leaves 100 ms past the window, so consecutive taps in a test are not dropped as
        // double clicks.
        Thread.sleep(600);
        view.performClick();
    }

    private static void frames() {
        // Advances the paused main looper by 100 ms, which runs posted tasks and delayed tasks
        // that fall due in that span, such as response handling and layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int rows(RecyclerView list) {
        // Idles before counting, so each poll inside waitFor also lets posted results reach the
        // adapter.
        frames();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void feedPagesThroughPostsWithAnAdEveryFivePostsAndRefreshes() {
        TestSupport.login(mServer, "13900000001");
        publish(1, 12);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // header, 物品12..8, ad, 物品7..3, ad
        TestSupport.waitFor(() -> rows(list) == 13);
        assertEquals("物品12", text(row(list, 1), R.id.title_text));
        assertEquals("广告", text(row(list, 6), R.id.content_text));
        assertEquals("物品7", text(row(list, 7), R.id.title_text));
        assertEquals("广告", text(row(list, 12), R.id.content_text));

        list.scrollBy(0, 100000);
        // The second page adds only 物品2 and 物品1: 13 + 2 = 15, with no ad after fewer than 5 posts.
        TestSupport.waitFor(() -> rows(list) == 15);
        assertEquals("物品1", text(row(list, 14), R.id.title_text));

        // page 2 was the last: new posts are not fetched by scrolling on, only by pulling to refresh
        publish(13, 22);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        TestSupport.settle();
        // Still 15, although 10 new posts now exist, because scrolling does not ask for a page
        // after the last one.
        assertEquals(15, rows(list));

        list.scrollBy(0, -100000);
        frames();
        pull(list);
        // The refresh replaces the list with the newest first page, so the count drops back to 13
        // and row 1 becomes 物品22.
        TestSupport.waitFor(() -> rows(list) == 13 && text(row(list, 1), R.id.title_text).equals("物品22"));
    }

    @Test
    public void rowsScrolledIntoViewShowTheEndedMarkerOnlyOnEndedPosts() throws Exception {
        TestSupport.login(mServer, "13900000006");
        for (int id : publish(1, 10)) {
            boolean[] done = new boolean[1];
            // Every post is set to ended before the feed loads, so every post row must show
            // end_image.
            Const.API.updateStatus(id, Const.GSON.toJson(new RequestUpdateData("已结束")), rsp -> done[0] = rsp.check());
            TestSupport.waitFor(() -> done[0]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows(list) == 13);
        // rows leaving the top are rebound to the rows coming in, ads among them
        for (int step = 0; step < 80; step++) {
            list.scrollBy(0, 50);
            frames();
            for (int i = 0; i < list.getChildCount(); i++) {
                View end = list.getChildAt(i).findViewById(R.id.end_image);
                // Rows with no end_image view, such as the header, are skipped.
                if (end != null) {
                    boolean ad = text(list.getChildAt(i), R.id.content_text).equals("广告");
                    assertEquals(ad ? View.GONE : View.VISIBLE, end.getVisibility());
                }
            }
        }
    }

    @Test
    public void aFailedRefreshKeepsThePagesShownAndLoadingMoreGoesOnFromThem() throws Exception {
        TestSupport.login(mServer, "13900000004");
        publish(1, 22);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows(list) == 13);
        list.scrollBy(0, 100000);
        // With 22 posts, page 1 is 物品22..13 and page 2 is 物品12..3: 1 + 4 × (5 posts + ad) = 25.
        TestSupport.waitFor(() -> rows(list) == 25);

        pullWhileDown(list, main.findViewById(R.id.refresh_tips_text));
        assertEquals(25, rows(list));

        // the next page after the two shown is the third: 物品2 and 物品1, no page twice
        list.scrollBy(0, 100000);
        TestSupport.settle();
        // 25 + 物品2 and 物品1 = 27. If a page were fetched twice, the count or row 26 would differ.
        assertEquals(27, rows(list));
        assertEquals("物品1", text(row(list, 26), R.id.title_text));
    }

    @Test
    public void deletingTheLastPostsEmptiesTheFeedOnTheRefreshEventAndOnAPull() throws Exception {
        TestSupport.login(mServer, "13900000005");
        List<Integer> ids = publish(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View empty = main.findViewById(R.id.ll_empty_layout);
        // 3 = header + 2 posts; two posts earn no ad.
        TestSupport.waitFor(() -> rows(list) == 3);

        // the details screen deletes a post and posts RefreshHomeEvent; a pull reloads the same way
        for (int id : ids) {
            delete(id);
        }
        Const.BUS.post(new RefreshHomeEvent());
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Only the header row is left once both posts are gone.
        assertEquals(1, rows(list));

        int third = publish(3, 3).get(0);
        Const.BUS.post(new RefreshHomeEvent());
        // 2 = header + 物品3, and the empty layout hides again.
        TestSupport.waitFor(() -> rows(list) == 2 && empty.getVisibility() == View.GONE);
        delete(third);
        pull(list);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(list));
    }

    /**
     * Waits for the API to confirm the delete, so the refresh that follows cannot race it.
     */
    private static void delete(int id) {
        boolean[] done = new boolean[1];
        Const.API.deleteInfo(id, rsp -> done[0] = rsp.check());
        TestSupport.waitFor(() -> done[0]);
    }

    @Test
    public void theFirstHomeViewAsksOnceForTheLocationWhoseFixNamesThePlaceAndGivesDistances() throws Exception {
        ConfigManager.saveLocation("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is read from this system property: its second field becomes
        // GlobalApplication.sLng, and a later field is shown in the header's address_text.
        System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,天安门,北京市东城区东长安街");
        TestSupport.login(mServer, "13900000003");
        publish(1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows(list) > 1);
        // Before any fix, the row shows only two spaces before the post's address.
        assertEquals("  望京", text(row(list, 1), R.id.address_text));
        // "开启" is found by its text in the latest dialog's view tree and tapped to let the
        // location request go ahead.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启"));
        // Once the fix arrives, a distance in 米 or km comes before the address.
        TestSupport.waitFor(() -> text(row(list, 1), R.id.address_text).matches("\\d+(\\.\\d+)?(米|km)  望京"));
        assertEquals("天安门", text(list.getChildAt(0), R.id.address_text));
        assertEquals(116.3975, GlobalApplication.sLng, 0);

        // A second MainActivity must show no new dialog: the count of dialogs shown stays the
        // same.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFailureOffersRetryAndAnEmptyListShowsTheEmptyState() throws Exception {
        // A stopped server's port, as in pullWhileDown, so the first load fails.
        ApiServer down = ApiServer.start(0);
        down.stop();
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + down.port());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView placeholder = main.findViewById(R.id.placeholder_view);
        TestSupport.waitFor(() -> placeholder.getText().toString().equals("加载失败，点击重试"));
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        // The host is repointed before the retry tap. The user is logged out and the fresh server
        // holds no posts, so the retry ends in the empty layout.
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + mServer.port());
        placeholder.performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void tapsOpenSearchLoginPublishDetailsAndAdsAndRefreshHomeEventReloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        tap(main.findViewById(R.id.search_layout));
        assertEquals("com.talvelor.xiansong.ui.activity.SearchActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logged out at this point, so the send button opens LoginActivity rather than a publish
        // screen.
        tap(main.findViewById(R.id.send_image));
        assertEquals("com.talvelor.xiansong.ui.activity.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login(mServer, "13900000002");
        tap(main.findViewById(R.id.in_image));
        assertEquals("com.talvelor.xiansong.ui.activity.release.ReleaseHuanActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.to_image));
        assertEquals("我想要", shadowOf(main).getNextStartedActivity().getStringExtra("Type"));

        publish(1, 5);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Const.BUS.post(new RefreshHomeEvent());
        // 7 = header + 5 posts + ad.
        TestSupport.waitFor(() -> rows(list) == 7);
        row(list, 1).performClick();
        // Row 1 is the newest of the five posts, which this fresh server gave id 5.
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("orderId", 0));
        row(list, 6).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals("com.talvelor.xiansong.ui.activity.WebViewActivity", ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("web_url").endsWith("/files/operate/5.html?channel=official"));
        // Null proves each of the clicks above started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
