package com.talvelor.xiansong.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.net.UploadFileResponse;
import com.talvelor.xiansong.requestData.RequestReleaseData;
import com.talvelor.xiansong.requestData.RequestUpdateData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import aldevel.appbase.net.INetCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    static String upload(String type) {
        String[] key = new String[1];
        try {
            File file = File.createTempFile("post", type.equals("video") ? ".mp4" : ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Const.API.uploadFile(file.getPath(), type, new INetCallback<UploadFileResponse>() {
                public void onSuccess(UploadFileResponse result) {
                    key[0] = result.data.file_path;
                }

                public void onFail(Exception e) {
                    key[0] = "";
                }

                public void inProgress(float progress, long total) {
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        TestSupport.waitFor(() -> key[0] != null);
        return key[0];
    }

    /** The logged-in user publishes a post with the given images ("image"/"video"); returns its id. */
    static int publish(String type, String... imgs) {
        RequestReleaseData data = new RequestReleaseData();
        data.type = type;
        data.title = "旧书一箱";
        data.content = "九成新，自取";
        data.acq_method = "仅自取";
        data.address = "朝阳公园";
        data.latitude = 39.94;
        data.longitude = 116.47;
        data.imgs = new ArrayList<>();
        for (String t : imgs) {
            RequestReleaseData.ImgsDTO img = new RequestReleaseData.ImgsDTO();
            img.type = t;
            img.key = upload(t);
            data.imgs.add(img);
        }
        data.huan_imgs = data.imgs;
        Object[] id = new Object[1];
        Const.API.release(Const.GSON.toJson(data), () -> true, rsp -> id[0] = rsp.data);
        TestSupport.waitFor(() -> id[0] != null);
        return ((Double) ((Map<?, ?>) id[0]).get("id")).intValue();
    }

    static void setStatus(int id, String status) {
        boolean[] done = new boolean[1];
        Const.API.updateStatus(id, Const.GSON.toJson(new RequestUpdateData(status)), rsp -> done[0] = rsp.check());
        TestSupport.waitFor(() -> done[0]);
    }

    /** Screens a test opened; destroyed after it so they leave the event bus. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T start(Class<T> clz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clz, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    @After
    public void destroyScreens() throws Exception {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    static DetailsActivity open(int id) {
        DetailsActivity details = start(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("orderId", id));
        TestSupport.waitFor(() -> text(details, R.id.title_text).length() > 0 || details.isFinishing());
        TestSupport.settle();
        return details;
    }

    /** Taps as a user does: ClickUtils drops a second tap within 500 ms. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        TestSupport.settle();
    }

    static View withText(View view, String text) {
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void postOpensFromTheHomeFeedWithPhotosMapAndAdAndOthersGetTheChatButton() throws Exception {
        TestSupport.login("13800000001");
        int id = publish("我想送", "image", "video");
        String ownerImId = UserManager.getEmId();
        UserManager.deleteUserInfo();

        MainActivity main = start(MainActivity.class, null);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(id, intent.getIntExtra("orderId", 0));

        DetailsActivity details = start(DetailsActivity.class, intent);
        TestSupport.waitFor(() -> text(details, R.id.title_text).length() > 0);
        TestSupport.settle();
        assertEquals("旧书一箱", text(details, R.id.title_text));
        assertEquals("九成新，自取", text(details, R.id.content_text));
        assertEquals("0人收藏  |  0人想换", text(details, R.id.collection_and_change_text));
        assertEquals("仅自取", text(details, R.id.way_text));
        assertEquals("闲友0001", text(details, R.id.name_text));
        assertTrue(text(details, R.id.address_text).endsWith("朝阳公园"));
        RecyclerView photos = details.findViewById(R.id.photo_recycler);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_image).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.huan_layout).getVisibility());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.ad_recycler)).getAdapter().getItemCount());
        MapView map = details.findViewById(R.id.map);
        Field markers = AMap.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(map.getMap())).size());
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());

        // another user: the counter-action, behind login, opens the chat with the poster
        assertEquals("我想要", text(details, R.id.ok_text));
        assertEquals(View.GONE, details.findViewById(R.id.delete_text).getVisibility());
        click(details.findViewById(R.id.ok_text));
        assertEquals("com.talvelor.xiansong.ui.activity.login.LoginActivity", startedClass(details));
        TestSupport.login("13800000002");
        Const.BUS.post(new LoginEvent());
        TestSupport.settle();
        click(details.findViewById(R.id.ok_text));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals("com.talvelor.xiansong.ui.activity.im.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals(ownerImId, chat.getStringExtra("chatId"));
        assertTrue(chat.getStringExtra("chatExtDetails").contains("\"key\":\"http://127.0.0.1:"));
    }

    @Test
    public void buttonsFollowOwnerTypeAndStatus() throws Exception {
        TestSupport.login("13800000003");
        int want = publish("我想要", "image");
        int swap = publish("我想换", "image");
        DetailsActivity mine = open(want);
        assertEquals("下架", text(mine, R.id.ok_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_text).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.end_image).getVisibility());
        setStatus(swap, "已结束");
        DetailsActivity ended = open(swap);
        assertEquals(View.GONE, ended.findViewById(R.id.ok_text).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.end_image).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.huan_layout).getVisibility());

        TestSupport.login("13800000004");
        assertEquals("我想送", text(open(want), R.id.ok_text));
        DetailsActivity other = open(swap);
        assertEquals("我想换", text(other, R.id.ok_text));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ok_text).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.end_image).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.delete_text).getVisibility());
    }

    @Test
    public void ownerTakesThePostDownThenDeletesIt() throws Exception {
        TestSupport.login("13800000005");
        int id = publish("我想送", "image");
        DetailsActivity details = open(id);
        click(details.findViewById(R.id.ok_text));
        TestSupport.waitFor(() -> details.findViewById(R.id.ok_text).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.end_image).getVisibility());

        click(details.findViewById(R.id.delete_text));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(withText(confirm.getWindow().getDecorView(), "确定删除吗?") != null);
        click(withText(confirm.getWindow().getDecorView(), "确定"));
        TestSupport.waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // a post that is gone closes its details with the server's message
        assertTrue(open(id).isFinishing());
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysInThePlayer() throws Exception {
        TestSupport.login("13800000006");
        DetailsActivity details = open(publish("我想送", "video"));
        RecyclerView photos = details.findViewById(R.id.photo_recycler);
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_image));
        Intent intent = shadowOf(details).getNextStartedActivity();
        String path = intent.getStringExtra("path");
        assertTrue(path.startsWith("http://127.0.0.1:") && path.endsWith(".mp4"));

        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), android.net.Uri.parse(path), null),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoDetailsActivity video = start(VideoDetailsActivity.class, intent);
        ViewGroup player = video.findViewById(R.id.nice_video_player);
        ViewGroup controller = (ViewGroup) player.getChildAt(0);
        assertEquals("视频", ((TextView) controller.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, controller.getChildAt(2).getVisibility());
        click(controller);
        TestSupport.waitFor(() -> controller.getChildAt(0).getVisibility() == View.GONE && controller.getChildAt(3).getVisibility() == View.GONE);
        assertFalse(video.isFinishing());
    }
}
