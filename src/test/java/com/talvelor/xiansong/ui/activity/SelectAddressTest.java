/*
 * Tests the address picker: the fix it shows, the places found for typed text, its history, and
 * the ChooseAddressEvent it posts. The test instance registers on Const.BUS before each test and
 * stores the last event in mChosen. System properties amap.location and amap.location.error set
 * the fix or the error the location client reports. Stored history is deleted before each test,
 * and the properties are cleared after it because they are JVM-wide.
 */
package com.talvelor.xiansong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.ChooseAddressEvent;
import com.talvelor.xiansong.manage.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

import static com.talvelor.xiansong.ui.fragment.main.HomeTest.row;
import static com.talvelor.xiansong.ui.fragment.main.HomeTest.tap;
import static com.talvelor.xiansong.ui.fragment.main.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location and address picker, its fix from the AMap stand-in's setting and its place list. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest {

    /**
     * The last ChooseAddressEvent seen on the bus; null until the picker chooses, and reset by
     * hand when a test needs to see that no event follows.
     */
    private ChooseAddressEvent mChosen;

    /**
     * Runs on the main thread, so it has already run once TestSupport.settle has returned.
     */
    @Event(runOn = ThreadType.MAIN)
    void onChoose(ChooseAddressEvent event) {
        mChosen = event;
    }

    @Before
    public void listen() {
        Const.BUS.register(this);
        // stored app data outlives a test (Storage keeps its SharedPreferences): start with no history
        HistoryManager.delete();
    }

    @After
    public void clearSettings() {
        // Unregistered so this instance receives no events once its test is over.
        Const.BUS.unregister(this);
        System.clearProperty("amap.location");
        System.clearProperty("amap.location.error");
    }

    private static void allowLocation() {
        // Both coarse and fine location are granted; without them the picker shows the permission
        // toast, as the third test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The "source" extra names the caller and comes back as the source of the chosen event; settle
     * lets the fix and the history load.
     */
    private static SelectAddressActivity open(String source) {
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent().putExtra("source", source)).setup().get();
        TestSupport.settle();
        return picker;
    }

    private static RecyclerView search(SelectAddressActivity picker, String text) {
        ((EditText) picker.findViewById(R.id.address_edit)).setText(text);
        TestSupport.settle();
        return picker.findViewById(R.id.result_recycler);
    }

    @Test
    public void typingFindsPlacesAndChoosingOneSetsTheHomeLabel() throws Exception {
        allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        TextView label = main.findViewById(R.id.address_text);
        tap(label);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The home address label opens the picker with source "home".
        assertEquals("home", intent.getStringExtra("source"));
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        TestSupport.settle();
        // With no amap.location property set, the fix shows 天安门.
        assertEquals("天安门", text(picker.getWindow().getDecorView(), R.id.address_text1));

        RecyclerView tips = search(picker, "三里屯");
        assertEquals(1, tips.getAdapter().getItemCount());
        assertEquals("三里屯太古里", text(row(tips, 0), R.id.poi_field_id));
        // Choosing a place finishes the picker, writes its name into the home label and stores its
        // coordinates in GlobalApplication's sLat and sLng.
        row(tips, 0).performClick();
        TestSupport.settle();
        assertTrue(picker.isFinishing());
        assertEquals("三里屯太古里", label.getText().toString());
        assertEquals(39.9334, GlobalApplication.sLat, 1e-6);
        assertEquals(116.4546, GlobalApplication.sLng, 1e-6);

        // kept in the history: a later visit offers it, and choosing it sets the label again
        label.setText("");
        // The label was cleared first, so the label check after this choice can only pass if
        // choosing from history sets it.
        SelectAddressActivity again = open("home");
        RecyclerView history = again.findViewById(R.id.recycler);
        // History rows show the full address, the district followed by the name.
        assertEquals("北京市朝阳区三里屯太古里", text(row(history, 0), R.id.address_text));
        row(history, 0).performClick();
        TestSupport.settle();
        assertTrue(again.isFinishing());
        assertEquals("三里屯太古里", label.getText().toString());
    }

    @Test
    public void aTipWithoutAPointIsGeocodedAndAnUnknownOneFails() {
        allowLocation();
        SelectAddressActivity picker = open("song");
        // 南锣鼓巷 comes as a tip without a point (StubPlaces): its point is looked up by geocoding
        row(search(picker, "南锣"), 0).performClick();
        TestSupport.settle();
        assertTrue(picker.isFinishing());
        assertEquals("song", mChosen.source);
        assertEquals("南锣鼓巷", mChosen.itemData.name);
        assertEquals(39.9370, mChosen.itemData.latitude, 1e-6);
        assertEquals("南锣鼓巷", HistoryManager.getList().get(0).name);

        mChosen = null;
        SelectAddressActivity second = open("song");
        // The 地铁 tip cannot be placed, so the picker shows the failure toast, stays open and posts
        // no event.
        row(search(second, "地铁"), 0).performClick();
        TestSupport.settle();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertNull(mChosen);
    }

    @Test
    public void deniedPermissionAndAFailedFixAreReportedAndTheFixComesFromTheSetting() throws Exception {
        SelectAddressActivity picker = open("huan");
        // Opened without permission, the picker asks for it by toast, and tapping the location row
        // then does not finish it.
        assertEquals("请在设置中打开定位权限", ShadowToast.getTextOfLatestToast());
        tap(picker.findViewById(R.id.location_layout));
        assertFalse(picker.isFinishing());

        allowLocation();
        // Any value in amap.location.error makes the fix fail, which the picker reports with a
        // toast.
        System.setProperty("amap.location.error", "12");
        tap(picker.findViewById(R.id.location_text));
        TestSupport.settle();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        System.clearProperty("amap.location.error");
        // The fix is given as comma-separated fields; the checks show the second as longitude, the
        // fifth as the area and the sixth as the name shown in the picker.
        System.setProperty("amap.location", "31.2304,121.4737,上海市,上海市,黄浦区,人民广场,上海市黄浦区人民大道");
        tap(picker.findViewById(R.id.location_text));
        TestSupport.settle();
        assertEquals("人民广场", text(picker.getWindow().getDecorView(), R.id.address_text1));
        tap(picker.findViewById(R.id.location_layout));
        assertTrue(picker.isFinishing());
        assertEquals("huan", mChosen.source);
        assertEquals("黄浦区", mChosen.itemData.area);
        assertEquals(121.4737, mChosen.itemData.longitude, 1e-6);
    }

    @Test
    public void aClosedPickerIsLetGoByTheSharedLocationClient() {
        allowLocation();
        ActivityController<SelectAddressActivity> controller = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent().putExtra("source", "home")).setup();
        TestSupport.settle();
        assertEquals("天安门", text(controller.get().getWindow().getDecorView(), R.id.address_text1));
        WeakReference<SelectAddressActivity> picker = new WeakReference<>(controller.get());
        // After destroy and dropping the controller, only a reference still held elsewhere can
        // keep the picker alive.
        controller.pause().stop().destroy();
        controller = null;
        // Up to ten rounds of garbage collection and settling, stopping as soon as the weak
        // reference clears.
        for (int i = 0; i < 10 && picker.get() != null; i++) {
            System.gc();
            TestSupport.settle();
        }
        assertNull(picker.get());
    }
}
