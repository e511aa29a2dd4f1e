/*
 * Robolectric tests for three app-base parts: Storage keeps values by key, the event bus delivers
 * and stops delivering, and the jumper builds intents. Storage returns an empty string for an
 * unsaved String and null for an unsaved object type. The bus moves a post from a worker thread
 * onto the main thread and drops a subscriber once it is unregistered. Each jumper method puts its
 * argument into the intent as an extra of that argument's type.
 */
package aldevel.appbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.data.DraftData;
import com.talvelor.xiansong.event.SwitchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void storageRoundTripAndDefaults() {
        Storage<String> text = new Storage<>(String.class, "test.text");
        Storage<ConfigData> config = new Storage<>(ConfigData.class, "test.config");
        // Defaults differ by type: an unsaved String reads as "", an unsaved object reads as null.
        assertEquals("", text.get());
        assertNull(config.get());
        text.save("a,b");
        ConfigData data = new ConfigData();
        data.agreement = "1";
        config.save(data);
        // A new Storage with the same key reads the saved value, so the value is tied to the key
        // and not to the instance.
        assertEquals("a,b", new Storage<>(String.class, "test.text").get());
        assertEquals("1", config.get().agreement);
        // After delete, the String storage falls back to its "" default.
        text.delete();
        assertEquals("", text.get());
    }

    static class Subscriber {
        final List<Thread> threads = new ArrayList<>();

        @Event(runOn = ThreadType.MAIN)
        private void onSwitch(SwitchEvent event) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void busDeliversOnTheMainThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        Globals.BUS.register(subscriber);
        Globals.BUS.register(new Object()); // no handlers: accepted
        // The post comes from a worker thread, so a delivery on the main looper's thread shows
        // that the bus switched threads.
        Thread poster = new Thread(() -> Globals.BUS.post(new SwitchEvent(1)));
        poster.start();
        poster.join();
        // waitFor idles the main looper, which runs the queued delivery.
        TestSupport.waitFor(() -> subscriber.threads.size() == 1);
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));
        Globals.BUS.unregister(subscriber);
        Globals.BUS.post(new SwitchEvent(2));
        // After unregistering, the second post must not reach the subscriber, so the count stays
        // at 1.
        TestSupport.settle();
        assertEquals(1, subscriber.threads.size());
    }

    @Test
    public void jumperPutsEachParameterAsAnExtraOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built only to serve as a Serializable extra for releaseHuan.
        DraftData draft = new DraftData("我想换", "t", "c", "", "", 0, 0, "", "", "", "", new ArrayList<>(), new ArrayList<>());
        // The int, long and String arguments come back through getIntExtra, getLongExtra and
        // getStringExtra under their own keys.
        Const.JUMPER.details(7).startActivity(activity);
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("orderId", 0));
        Const.JUMPER.bindPhone(12L).startActivity(activity);
        assertEquals(12L, shadowOf(activity).getNextStartedActivity().getLongExtra("timestamp", 0));
        Const.JUMPER.videoDetails("v.mp4").startActivity(activity);
        assertEquals("v.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        Const.JUMPER.releaseHuan(draft).startActivity(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getSerializableExtra("data") instanceof DraftData);
        assertEquals("com.talvelor.xiansong.ui.activity.release.ReleaseHuanActivity", intent.getComponent().getClassName());
    }
}
