/*
 * Tests the search flow end to end under Robolectric. Posts are published through the app's API as
 * a logged-in test user. The search, result, filter-sheet and details screens are then built from
 * the intents each screen starts, and each is checked by the titles its list lays out. The public
 * static helpers post, titles, click and next are reused by the tests, and post and the waits poll
 * through TestSupport.waitFor until an asynchronous answer arrives. Tests that publish posts log
 * in with distinct numbers, and settle runs after every test so late answers land before the app
 * goes away.
 */
package com.talvelor.xiansong.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.adapter.SearchUserAdapter;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.SearchUserData;
import com.talvelor.xiansong.data.SystemInterestData;
import com.talvelor.xiansong.event.ScreenEvent;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.ui.fragment.main.HomeTest;
import com.talvelor.xiansong.util.ClickUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.talvelor.xiansong.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Publishes a post as the logged-in user through the app's API; returns its id. */
    public static int post(String type, String title, String acq) {
        // One image entry is built once and used as the single element of both the imgs and
        // huan_imgs lists of the release body.
        Map<String, Object> img = new HashMap<>();
        img.put("key", "image/t.png");
        img.put("type", "image");
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("title", title);
        body.put("acq_method", acq);
        body.put("imgs", Collections.singletonList(img));
        body.put("huan_imgs", Collections.singletonList(img));
        // A one-slot array, because the callback lambda can only write through an effectively
        // final reference; null means no answer yet.
        Object[] id = new Object[1];
        // The answer's data is read as a map and its "id" entry is taken; no other part of the
        // response is used.
        Const.API.release(Const.GSON.toJson(body), () -> true, rsp -> id[0] = ((Map<?, ?>) rsp.data).get("id"));
        // Blocks the test until the callback has filled the slot, so the returned id always
        // belongs to a post the server accepted.
        waitFor(() -> id[0] != null);
        // The id arrives as some Number type rather than an int, so it is narrowed through Number.
        return ((Number) id[0]).intValue();
    }

    /** Lays the list out (which also lets it ask for the next page) and reads the rows' titles. */
    public static List<String> titles(RecyclerView list) {
        // Measured at 480 by 20000 pixels so every loaded row gets a view, not just those a phone
        // screen would show; reaching the end of a laid-out list is what lets the list ask for the
        // next page.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_text);
            // Rows without a title_text view, such as headers or footers, are skipped, so the
            // result holds post titles only.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** A user's tap a second after the last: the app drops taps within 500 ms of the last one (a static time, while each test's clock starts anew). */
    public static void click(View view) {
        try {
            // Resetting the static last-tap time to 0 makes the previous test's or step's tap
            // irrelevant; the one-second idle then moves the looper clock past the 500 ms window.
            Field last = ClickUtils.class.getDeclaredField("sTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs pending main-thread work for one simulated second before the tap, so earlier posted
        // tasks are also done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The screen the given one started, which must be of that class, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> clz) {
        // Robolectric hands out each started intent once; if nothing was started the result is
        // null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent so its extras, such as "data" or
        // "orderId", reach it.
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    /** Lets the last answers arrive while this test's app (and its ad config) is still there. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Opens the result screen directly with the search key in the "data" extra, the same extra the
     * search screen puts on the intent it starts, and returns its result list.
     */
    private static RecyclerView results(String key) {
        Intent intent = new Intent().putExtra("data", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get().findViewById(R.id.recycler);
    }

    @Test
    public void searchFromTheHomeBarListsThePostAndOpensItsDetails() {
        TestSupport.login("13700000001");
        int id = post("我想送", "天文望远镜", "仅自取");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home search bar appears only after the home screen has loaded, so the test waits for
        // it before tapping.
        waitFor(() -> main.findViewById(R.id.search_layout) != null);
        click(main.findViewById(R.id.search_layout));
        SearchActivity search = next(main, SearchActivity.class);
        EditText input = search.findViewById(R.id.input_edittext);
        input.setText("望远镜");
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchHistory).getVisibility());
        // The keyboard's search action both stores the term in history and starts the result
        // screen, as the next two checks show.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Collections.singletonList("望远镜"), SearchActivity.getSearchHistory());

        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recycler);
        // Waits until the list shows exactly the one post whose title contains the key.
        waitFor(() -> titles(list).equals(Collections.singletonList("天文望远镜")));
        click(list.getChildAt(0));
        DetailsActivity details = next(result, DetailsActivity.class);
        // The details screen gets the post's id under "orderId"; 0 is the default when the extra
        // is missing.
        assertEquals(id, details.getIntent().getIntExtra("orderId", 0));
        // the details' own search bar leads back to the search
        click(details.findViewById(R.id.search_layout));
        next(details, SearchActivity.class);
    }

    @Test
    public void emptyInputIsIgnoredAndAHistoryTagOpensResultsUntilCleared() {
        // Two terms saved in this order; history lists the newest first, hence the later
        // expectation of 自行车 before 台灯.
        SearchActivity.saveSearchHistory("台灯");
        SearchActivity.saveSearchHistory("自行车");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.input_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with empty input starts no screen and, as the next check shows, saves nothing
        // to history.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(Arrays.asList("自行车", "台灯"), SearchActivity.getSearchHistory());

        TagFlowLayout tags = search.findViewById(R.id.tfl_searchRecords);
        assertEquals(2, tags.getChildCount());
        // The first tag is the newest term, and tapping it starts a search for that term in the
        // "data" extra.
        click(tags.getChildAt(0).findViewById(R.id.tv_history));
        assertEquals("自行车", shadowOf(search).getNextStartedActivity().getStringExtra("data"));

        // Clearing empties the tag layout and the stored history, and shows the empty view.
        click(search.findViewById(R.id.iv_deleteHistory));
        assertEquals(0, tags.getChildCount());
        assertTrue(SearchActivity.getSearchHistory().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void historyKeepsTwentyTermsNewestFirstWithoutRepeats() {
        // Saving 21 terms into a history capped at 20 drops the oldest: the list becomes 词21 down
        // to 词2.
        for (int i = 1; i <= 21; i++) {
            SearchActivity.saveSearchHistory("词" + i);
        }
        // Saving a term already present moves it to the front instead of adding a second copy,
        // giving 词5, 词21, 词20, …, with 词2 still last.
        SearchActivity.saveSearchHistory("词5");
        // An empty term is not stored: the size stays 20 and 词5 stays first.
        SearchActivity.saveSearchHistory("");
        List<String> history = SearchActivity.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("词5", "词21", "词20"), history.subList(0, 3));
        assertEquals("词2", history.get(19));
        assertEquals(1, Collections.frequency(history, "词5"));
        assertFalse(history.contains("词1"));
    }

    @Test
    public void theFilterSheetNarrowsByTypeAndByMethod() {
        TestSupport.login("13700000002");
        // Three posts that differ in type and method, so each filter choice leaves a different
        // subset.
        post("我想送", "收音机甲", "仅自取");
        post("我想换", "收音机乙", "仅邮寄");
        post("我想要", "收音机丙", "仅邮寄");
        RecyclerView list = results("收音机");
        waitFor(() -> titles(list).size() == 3);

        click(((Activity) list.getContext()).findViewById(R.id.screening_image));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.recycler);
        // Laid out only so the option rows exist as children and can be tapped.
        titles(options);
        // Option position 2 picks the type of 收音机乙 (我想换), so after saving only that post remains.
        click(options.getChildAt(2));
        click(sheet.findViewById(R.id.save_text));
        waitFor(() -> titles(list).equals(Collections.singletonList("收音机乙")));
        // opened again, the sheet still shows the choice
        click(((Activity) list.getContext()).findViewById(R.id.screening_image));
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        titles(again);
        // Reopening the sheet shows the earlier choice still selected.
        assertTrue(again.getChildAt(2).findViewById(R.id.tags_text).isSelected());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_image));

        // positions 0..2 set the type, 3..4 the method, -1 clears both
        String[][] expected = {{"0", "收音机丙"}, {"1", "收音机甲"}, {"3", "收音机甲"}, {"4", "收音机丙", "收音机乙"}};
        for (String[] row : expected) {
            // Each round first clears both filters with -1 and waits for all three posts, so the
            // next wait cannot match a list left over from the previous round.
            Const.BUS.post(new ScreenEvent(-1));
            waitFor(() -> titles(list).size() == 3);
            Const.BUS.post(new ScreenEvent(Integer.parseInt(row[0])));
            // The expected titles are the row after its position; for example position 4 picks 仅邮寄
            // and lists 收音机丙 before 收音机乙, newest first.
            waitFor(() -> titles(list).equals(Arrays.asList(row).subList(1, row.length)));
        }
    }

    @Test
    public void noMatchShowsTheNotFoundTextAndRecommendations() {
        TestSupport.login("13700000003");
        post("我想送", "旧录音笔", "仅自取");
        RecyclerView list = results("独角兽");
        RecyclerView rec = ((Activity) list.getContext()).findViewById(R.id.recommend_recycler);
        waitFor(() -> titles(rec).contains("旧录音笔"));
        assertEquals("未找到\"独角兽\"的搜索结果", ((TextView) rec.getChildAt(0).findViewById(R.id.no_data_text1)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void moreResultsLoadAtTheEndOfTheListAndAFilterStartsAgainFromTheFirstPage() {
        TestSupport.login("13700000004");
        for (int i = 1; i <= 12; i++) {
            // Twelve posts, the last of another type, so a type filter drops exactly the newest
            // one.
            post(i == 12 ? "我想要" : "我想送", "闹钟" + i, "仅自取");
        }
        RecyclerView list = results("闹钟");
        // All 12 appear because laying out the tall list reaches its end and loads the next page.
        waitFor(() -> titles(list).size() == 12);
        assertEquals("闹钟12", titles(list).get(0));
        Const.BUS.post(new ScreenEvent(1));
        // Position 1 keeps the 我想送 type only, so 闹钟12 drops out and 闹钟11 heads a list loaded again
        // from its first page.
        waitFor(() -> titles(list).get(0).equals("闹钟11"));
    }

    @Test
    public void aFailedRefreshKeepsTheResultsShownAndAnEmptyOneClearsThem() throws Exception {
        TestSupport.login("13700000006");
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            ids.add(post("我想送", "台灯" + i, "仅自取"));
        }
        RecyclerView list = results("台灯");
        // Pages hold 10 posts: the first load shows 10, and scrolling to the end loads the second
        // page for 20.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        HomeTest.pullWhileDown(list, ((Activity) list.getContext()).findViewById(R.id.refresh_tips_text));
        // the next page after the two shown is the third, not the second again
        list.scrollBy(0, 100000);
        TestSupport.settle();
        assertEquals(21, list.getAdapter().getItemCount());

        // Every post is deleted and each deletion is awaited, so the next refresh finds nothing.
        for (int id : ids) {
            boolean[] done = new boolean[1];
            Const.API.deleteInfo(id, rsp -> done[0] = rsp.check());
            waitFor(() -> done[0]);
        }
        // Scrolls back to the top so a pull can start a refresh.
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeTest.pull(list);
        // A refresh that returns no posts empties the list.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theUserSearchListsUsersByNickname() {
        TestSupport.login("13700000005");
        SearchUserData[] found = new SearchUserData[1];
        // Fetches the user by nickname through the API and feeds that data to the adapter
        // directly, outside any search screen.
        Const.API.queryHomeUserSearch(1, "闲友0005", 1, rsp -> found[0] = rsp.data);
        waitFor(() -> found[0] != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare list in a plain activity, wrapped in RCWrapperAdapter in the same way the adapter
        // is used elsewhere.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SearchUserAdapter adapter = new SearchUserAdapter(activity);
        list.setAdapter(new RCWrapperAdapter(adapter));
        // The fetched user is given one label so the row's tag layout has something to show.
        found[0].pageData.data.get(0).userLabelList = Collections.singletonList(new SystemInterestData.LabelListBean("摄影"));
        adapter.updateList(found[0].pageData.data);
        // Called only to lay the rows out; the titles themselves are not used.
        titles(list);
        assertEquals("闲友0005", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        TagFlowLayout tags = list.getChildAt(0).findViewById(R.id.tags);
        assertEquals("摄影", ((TextView) tags.getChildAt(0).findViewById(R.id.label_text)).getText().toString());
    }
}
