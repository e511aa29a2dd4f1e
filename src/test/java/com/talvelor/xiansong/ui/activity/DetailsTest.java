/*
 * Drives the post details screen, the video player, the home feed, the collection tab and the
 * share card and sheet through Robolectric against the local server. Static helpers prepare data
 * over Const.API: they upload files, publish a post as the logged-in user and change its status.
 * Screens are then opened through start, which records each controller in OPENED so that
 * destroyScreens can take them down after every test. Each test logs in with phone numbers that no
 * other test uses. Taps go through click, which waits out the tap throttle and settles the looper
 * before assertions read the views.
 */
package com.talvelor.xiansong.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.event.CollectionEvent;
import com.talvelor.xiansong.event.LoginEvent;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.net.UploadFileResponse;
import com.talvelor.xiansong.requestData.RequestReleaseData;
import com.talvelor.xiansong.requestData.RequestUpdateData;
import com.talvelor.xiansong.ui.fragment.main.HomeTest;
import com.talvelor.xiansong.ui.share.ShareBean;
import com.talvelor.xiansong.ui.share.dialog.ShareDialogFragment;
import com.talvelor.xiansong.ui.share.manager.SinaEntryActivity;
import com.talvelor.xiansong.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.net.INetCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Writes an 8x8 PNG to a temp file, named .mp4 for "video" and .png otherwise, uploads it as
     * that type and returns the server's file_path. A failed upload returns "", so the wait still
     * ends.
     */
    static String upload(String type) {
        // null means the upload is still running; either callback fills it in.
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
            // Wraps checked I/O errors so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
        TestSupport.waitFor(() -> key[0] != null);
        return key[0];
    }

    /** The logged-in user publishes a post with the given images ("image"/"video"); returns its id. */
    static int publish(String type, String... imgs) {
        // Title, content, method and address are fixed, and several tests assert these exact
        // strings on the screen and the share card.
        RequestReleaseData data = new RequestReleaseData();
        data.type = type;
        data.title = "旧书一箱";
        data.content = "九成新，自取";
        data.acq_method = "仅自取";
        data.address = "朝阳公园";
        data.latitude = 39.94;
        data.longitude = 116.47;
        data.imgs = new ArrayList<>();
        // Uploads one file per requested type in argument order, so the positions in the photo
        // list follow the arguments; the video test relies on position 0.
        for (String t : imgs) {
            RequestReleaseData.ImgsDTO img = new RequestReleaseData.ImgsDTO();
            img.type = t;
            img.key = upload(t);
            data.imgs.add(img);
        }
        // The swap images reuse the same list. The details screen shows them for 我想换 posts, as
        // buttonsFollowOwnerTypeAndStatus checks.
        data.huan_imgs = data.imgs;
        Object[] id = new Object[1];
        Const.API.release(Const.GSON.toJson(data), () -> true, rsp -> id[0] = rsp.data);
        TestSupport.waitFor(() -> id[0] != null);
        // Gson reads the untyped response as a Map and turns JSON numbers into Double, so the id
        // is converted back to int here.
        return ((Double) ((Map<?, ?>) id[0]).get("id")).intValue();
    }

    static void setStatus(int id, String status) {
        boolean[] done = new boolean[1];
        // Waits until the server accepts the change; a rejected update never sets done.
        Const.API.updateStatus(id, Const.GSON.toJson(new RequestUpdateData(status)), rsp -> done[0] = rsp.check());
        TestSupport.waitFor(() -> done[0]);
    }

    /** Screens a test opened; destroyed after it so they leave the event bus. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Records the controller before setup, so it is torn down even if setup or the test fails
     * later.
     */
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
        // Waits for either a filled title or a finishing screen, because a missing post closes the
        // details without filling anything in.
        TestSupport.waitFor(() -> text(details, R.id.title_text).length() > 0 || details.isFinishing());
        TestSupport.settle();
        return details;
    }

    /** Taps as a user does: ClickUtils drops a second tap within 500 ms. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        // Settling runs the work that the tap posted, so callers can assert right after the call.
        TestSupport.settle();
    }

    /**
     * Searches depth first in child order for a TextView whose text equals the label exactly, and
     * returns the first match or null.
     */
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
        // Consumes the next started intent; if nothing was started it is null and this line
        // throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void postOpensFromTheHomeFeedWithPhotosMapAndAdAndOthersGetTheChatButton() throws Exception {
        // Publishes as one user and then logs out, so that the details open for a visitor.
        TestSupport.login("13800000001");
        int id = publish("我想送", "image", "video");
        String ownerImId = UserManager.getEmId();
        UserManager.deleteUserInfo();

        MainActivity main = start(MainActivity.class, null);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Waits for row 1 to be bound; the orderId check below confirms it is this post.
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
        // The second photo is the video, so only it shows the play icon.
        assertEquals(View.VISIBLE, photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_image).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.huan_layout).getVisibility());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.ad_recycler)).getAdapter().getItemCount());
        MapView map = details.findViewById(R.id.map);
        // The markers are read from AMap's private field; exactly one must mark the post's
        // location.
        Field markers = AMap.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(map.getMap())).size());
        // Without the map app installed, a tap on the map shows a toast; after its package is
        // installed, the same tap starts an activity in that package.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(details.getPackageManager()).installPackage(gaode);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("com.autonavi.minimap", shadowOf(details).getNextStartedActivity().getPackage());

        // another user: the counter-action, behind login, opens the chat with the poster
        assertEquals("我想要", text(details, R.id.ok_text));
        assertEquals(View.GONE, details.findViewById(R.id.delete_text).getVisibility());
        // When logged out, the tap goes to login. Logging in and posting LoginEvent refreshes the
        // screen, so the next tap opens the chat.
        click(details.findViewById(R.id.ok_text));
        assertEquals("com.talvelor.xiansong.ui.activity.login.LoginActivity", startedClass(details));
        TestSupport.login("13800000002");
        Const.BUS.post(new LoginEvent());
        TestSupport.settle();
        click(details.findViewById(R.id.ok_text));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals("com.talvelor.xiansong.ui.activity.im.chat.ChatActivity", chat.getComponent().getClassName());
        // The chat targets the poster's IM id, saved before the logout, and its extra carries the
        // file URL from the local host.
        assertEquals(ownerImId, chat.getStringExtra("chatId"));
        assertTrue(chat.getStringExtra("chatExtDetails").contains("\"key\":\"http://127.0.0.1:"));
    }

    @Test
    public void buttonsFollowOwnerTypeAndStatus() throws Exception {
        TestSupport.login("13800000003");
        int want = publish("我想要", "image");
        int swap = publish("我想换", "image");
        // The owner of a 我想要 post is offered 下架 and delete, and sees no end marker.
        DetailsActivity mine = open(want);
        assertEquals("下架", text(mine, R.id.ok_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_text).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.end_image).getVisibility());
        // Once ended, the owner's action disappears, while the end marker and the swap images
        // show.
        setStatus(swap, "已结束");
        DetailsActivity ended = open(swap);
        assertEquals(View.GONE, ended.findViewById(R.id.ok_text).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.end_image).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.huan_layout).getVisibility());

        // Another user sees the opposite action: a 我想要 post offers 我想送 and a 我想换 post offers 我想换.
        // The action stays visible on an ended post, and delete is hidden.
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
        // 下架 by the owner hides the action and shows the end marker once the server replies.
        click(details.findViewById(R.id.ok_text));
        TestSupport.waitFor(() -> details.findViewById(R.id.ok_text).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.end_image).getVisibility());

        // Delete asks for confirmation; confirming closes the screen with the 删除成功 toast.
        click(details.findViewById(R.id.delete_text));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(withText(confirm.getWindow().getDecorView(), "确定删除吗?") != null);
        click(withText(confirm.getWindow().getDecorView(), "确定"));
        TestSupport.waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // a post that is gone closes its details with the server's message; taps on it do nothing
        DetailsActivity gone = open(id);
        assertTrue(gone.isFinishing());
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
        // None of these taps may start anything, which the null next intent below checks.
        click(gone.findViewById(R.id.share_image));
        click(gone.findViewById(R.id.ok_text));
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(gone.getPackageManager()).installPackage(gaode);
        MapView map = gone.findViewById(R.id.map);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void videoPlaysInThePlayer() throws Exception {
        TestSupport.login("13800000006");
        DetailsActivity details = open(publish("我想送", "video"));
        RecyclerView photos = details.findViewById(R.id.photo_recycler);
        // The post's only media is the video at position 0; its play icon starts the player with
        // the media URL in "path".
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_image));
        Intent intent = shadowOf(details).getNextStartedActivity();
        String path = intent.getStringExtra("path");
        assertTrue(path.startsWith("http://127.0.0.1:") && path.endsWith(".mp4"));

        // Robolectric's ShadowMediaPlayer only plays data sources that have been registered with a
        // MediaInfo, so the post's URL is registered with a 10000 ms duration.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), android.net.Uri.parse(path), null),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoDetailsActivity video = start(VideoDetailsActivity.class, intent);
        ViewGroup player = video.findViewById(R.id.nice_video_player);
        ViewGroup controller = (ViewGroup) player.getChildAt(0);
        assertEquals("视频", ((TextView) controller.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, controller.getChildAt(2).getVisibility());
        // After a tap on the controller, its first and fourth children are hidden and the player
        // screen stays open.
        click(controller);
        TestSupport.waitFor(() -> controller.getChildAt(0).getVisibility() == View.GONE && controller.getChildAt(3).getVisibility() == View.GONE);
        assertFalse(video.isFinishing());
    }

    /** The collection tab's empty/loading view (the home tab has one of the same id). */
    static View placeholder(RecyclerView list) {
        // Searching from the list's grandparent finds the placeholder that belongs to this tab.
        return ((View) list.getParent().getParent()).findViewById(R.id.placeholder_view);
    }

    /**
     * PURE_BARCODE tells zxing that the image holds only the code with no surroundings, which is
     * how the share card draws it.
     */
    static final Map<DecodeHintType, Object> PURE = java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void favouriteMovesTheCountByOneAndTheCollectionTabFollows() throws Exception {
        TestSupport.login("13800000007");
        int id = publish("我想送", "image");
        // Logging out before opening makes the first favourite tap go to login.
        UserManager.deleteUserInfo();
        DetailsActivity details = open(id);
        View fav = details.findViewById(R.id.collection_image);
        click(fav);
        assertEquals("com.talvelor.xiansong.ui.activity.login.LoginActivity", startedClass(details));
        TestSupport.login("13800000008");
        Const.BUS.post(new LoginEvent());
        TestSupport.settle();
        click(fav);
        // The selected state follows the server's reply, and the count goes from 0 to 1.
        TestSupport.waitFor(fav::isSelected);
        assertEquals("1", text(details, R.id.collection_count_text));

        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_collection));
        RecyclerView list = main.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, count(list));
        assertEquals("1人收藏  |  0人想换", ((TextView) list.getChildAt(0).findViewById(R.id.collection_and_change_text)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(id, shadowOf(main).getNextStartedActivity().getIntExtra("orderId", 0));

        click(fav);
        // Removing the favourite updates the details and empties the open tab without a manual
        // refresh, and the placeholder comes back.
        TestSupport.waitFor(() -> !fav.isSelected() && count(list) == 0);
        assertEquals("0", text(details, R.id.collection_count_text));
        assertEquals(View.VISIBLE, placeholder(list).getVisibility());
    }

    @Test
    public void collectionTabShowsEmptyThenRefreshesAndLoadsMore() throws Exception {
        TestSupport.login("13800000009");
        List<Integer> ids = new ArrayList<>();
        // Twelve posts: eleven favourited now fill a first page of 10 and put one row on page 2,
        // and the twelfth is favourited later.
        for (int i = 0; i < 12; i++) {
            ids.add(publish("我想要", "image"));
        }
        TestSupport.login("13800000010");
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_collection));
        RecyclerView list = main.findViewById(R.id.recycler);
        // Before any favourites exist, the tab shows its placeholder.
        assertEquals(View.VISIBLE, placeholder(list).getVisibility());

        for (int id : ids.subList(0, 11)) {
            boolean[] done = new boolean[1];
            Const.API.favs(id, rsp -> done[0] = rsp.check());
            TestSupport.waitFor(() -> done[0]);
        }
        // The favourites were added after the tab loaded, so a drag from y 10 to 700 in steps of
        // 80 pulls down to refresh it.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 700; y += 80) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 700, 0));
        TestSupport.waitFor(() -> count(list) == 10);
        assertEquals(View.GONE, placeholder(list).getVisibility());
        // Scrolling far past the end loads page 2, which brings the count to 11.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> count(list) == 11);

        boolean[] done = new boolean[1];
        Const.API.favs(ids.get(11), rsp -> done[0] = rsp.check());
        TestSupport.waitFor(() -> done[0]);
        // CollectionEvent reloads from page one, so twelve favourites show 10 rows rather than 12.
        Const.BUS.post(new CollectionEvent());
        TestSupport.waitFor(() -> count(list) == 10);
    }

    @Test
    public void collectionTabKeepsItsPagesThroughAFailedRefreshAndReloadsFromPageOneOnLogin() throws Exception {
        TestSupport.login("13800000013");
        List<Integer> ids = new ArrayList<>();
        // 21 posts fill two pages of 10 and put one row on the third page.
        for (int i = 0; i < 21; i++) {
            ids.add(publish("我想要", "image"));
        }
        TestSupport.login("13800000014");
        for (int id : ids) {
            boolean[] done = new boolean[1];
            Const.API.favs(id, rsp -> done[0] = rsp.check());
            TestSupport.waitFor(() -> done[0]);
        }
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_collection));
        RecyclerView list = main.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> count(list) == 10);
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> count(list) == 20);

        HomeTest.pullWhileDown(list, ((View) list.getParent().getParent()).findViewById(R.id.refresh_tips_text));
        // the rows shown stay, and the next page is the third, not the second again
        list.scrollBy(0, 100000);
        TestSupport.settle();
        // The 20 rows that were kept plus the single row of page 3 make 21.
        assertEquals(21, count(list));

        // a login reloads the tab from its first page
        Const.BUS.post(new LoginEvent());
        TestSupport.waitFor(() -> count(list) == 10);
    }

    @Test
    public void shareCardIsDrawnWithAQrCodeOfTheLinkAndWeChatIsNotInstalled() throws Exception {
        // Mounted storage and the tapped consent button let the share card image be saved to the
        // upload directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PermissionsActivity consent = start(PermissionsActivity.class, null);
        consent.findViewById(R.id.upload_btn).performClick();
        TestSupport.login("13800000011");
        DetailsActivity details = open(publish("我想送", "image", "video", "image"));
        click(details.findViewById(R.id.share_image));
        // Advances the main looper so that the delayed card popup appears.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        TestSupport.settle();
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("闲友0011", ((TextView) card.findViewById(R.id.name_text)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.address_text)).getText().toString().endsWith("| 发布于朝阳公园"));
        assertEquals("九成新，自取", ((TextView) card.findViewById(R.id.content_text)).getText().toString());
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.icon_layout)).getChildCount());
        // Reads the QR bitmap's pixels and decodes them; the text must be the share link.
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("http://www.share-app.example/", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), PURE).getText());
        // Exactly one wechat_share capture must be saved, and it must be as wide as the card's
        // content layout.
        File[] saved = new File(FileUtils.getUploadUserImgDir()).listFiles((dir, name) -> name.startsWith("wechat_share"));
        assertEquals(1, saved.length);
        Bitmap captured = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(card.findViewById(R.id.content_layout).getWidth(), captured.getWidth());

        // The WeChat SDK refuses the send in tests and logs a signature failure, so waiting for
        // that log proves a send was attempted.
        click(card.findViewById(R.id.wechat_view));
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
        click(details.findViewById(R.id.share_image));
        click(card.findViewById(R.id.qq_view));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Shows the share sheet for the bean as the code would and taps the item with that label. */
    static void shareWith(DetailsActivity host, ShareBean bean, String shareType, String label) throws Exception {
        ShareDialogFragment.newInstance(bean, shareType).showDialog(host, "share");
        TestSupport.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Taps the label's parent view rather than the label itself.
        click((View) withText(sheet.getWindow().getDecorView(), label).getParent());
    }

    /**
     * Counts refusals across the whole test, so the expected values add up: 1 after the first
     * share and 4 after three more.
     */
    static long weChatRefusals() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.equals("sendReq failed for wechat app signature check failed")).count();
    }

    @Test
    public void shareSheetSendsEachKindAndReportsMissingApps() throws Exception {
        PermissionsActivity consent = start(PermissionsActivity.class, null);
        consent.findViewById(R.id.upload_btn).performClick();
        TestSupport.login("13800000012");
        DetailsActivity host = open(publish("我想送", "image"));
        String image = ConfigManager.getFileUrl() + "operate/1.png";
        ShareBean page = new ShareBean("http://www.share-app.example/", "旧书一箱", "九成新", image, 0);

        shareWith(host, page, ShareDialogFragment.INVITE_FRIEND, "微信");
        TestSupport.waitFor(() -> weChatRefusals() == 1);
        // ShareBean's last argument takes 1, 2 and 3 in turn; each 朋友圈 share is refused once.
        for (int type : new int[]{1, 2, 3}) {
            shareWith(host, new ShareBean(image, "旧书一箱", "九成新", image, type), null, "朋友圈");
        }
        TestSupport.waitFor(() -> weChatRefusals() == 4);
        shareWith(host, page, null, "QQ");
        // The QQ failure toast arrives later, hence the wait; the toasts below are checked at
        // once.
        TestSupport.waitFor(() -> "分享错误".equals(ShadowToast.getTextOfLatestToast()));
        shareWith(host, page, null, "QQ空间");
        assertEquals("未安装QQ空间", ShadowToast.getTextOfLatestToast());
        shareWith(host, page, null, "微博");
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        shareWith(host, page, null, "复制分享");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying puts the share URL on the clipboard.
        assertEquals(page.getShareUrl(), ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        shareWith(host, page, null, "更多");
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // 更多 wraps a text intent in a chooser, and its text is the title directly followed by the
        // URL.
        assertEquals("旧书一箱" + page.getShareUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // the Weibo entry screen reads the bean the sheet passes it; without one it closes
        assertFalse(start(SinaEntryActivity.class, new Intent().putExtra(SinaEntryActivity.SHARE_BEAN, page)).isFinishing());
        // Started without a bean, the entry screen finishes at once.
        assertTrue(start(SinaEntryActivity.class, null).isFinishing());

        // without a bean the sheet still lists every item, and a tap shares nothing
        shareWith(host, null, null, "微信");
        // A null bean keeps the sheet showing, and the unchanged count of 4 shows that nothing was
        // sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, weChatRefusals());
    }
}
