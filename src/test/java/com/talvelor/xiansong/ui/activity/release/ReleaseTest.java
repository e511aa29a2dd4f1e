/*
 * Drives the 送/要 and 换 release screens through Robolectric, starting from a logged-in MainActivity
 * and using a location fix read from the "amap.location" system property. Each test clicks a home
 * or Me button and builds the requested screen from the recorded Intent. It then types the fields,
 * picks photos from a temporary folder through the EasyPhotos album, and taps 发布. Each check is
 * either the toast it waits for or the newest post that the server at AppConfig.getHostUrl()
 * lists. Failed uploads come from empty files, and retries are made to succeed by copying a real
 * PNG over them. Files emptied between attempts prove that a retry skips any set already accepted.
 */
package com.talvelor.xiansong.ui.activity.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.DraftManager;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.SelectAddressActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing 送/要 and 换 posts from the home buttons, and drafts resumed from the Me tab, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseTest {
    /**
     * Tests that grant both permissions see address_text filled from the amap.location fix as soon
     * as the screen opens. The first test grants them only later, so it first sees the
     * open-settings toast.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Its root is the default album folder of pick(a, button) and image(name, side). Every image
     * created there before a pick is selected together, so the order of creating and picking
     * decides what a post carries.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    /**
     * Kept so the draft test can pause and resume the main screen, which makes the Me tab reread
     * the stored draft.
     */
    private ActivityController<MainActivity> mMainController;
    private MainActivity mMain;

    /**
     * The location property and the login are set before MainActivity is built, so the screens
     * opened from it read this fix and a logged-in user.
     */
    @Before
    public void openMainLoggedIn() {
        System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,天安门,北京市东城区东长安街");
        TestSupport.login("13900000007");
        mMainController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mMainController.get();
        TestSupport.settle();
    }

    @Test
    public void songChecksInOrderThenUploadsThePhotosReleasesAndShowsOnHome() throws Exception {
        // The screen opens without location permission, so its first toast asks for the permission
        // and the address stays empty.
        ReleaseSongActivity song = open(mMain, R.id.send_image, ReleaseSongActivity.class);
        assertEquals("请在设置中打开定位权限", ShadowToast.getTextOfLatestToast());
        // Each publish before the form is complete must give the next missing-field toast in turn:
        // title, content, address, then photos.
        publish(song, "请输入标题");
        text(song, R.id.title_edit, "旧台灯");
        assertEquals("17", ((TextView) song.findViewById(R.id.title_count_text)).getText().toString());
        publish(song, "请输入内容");
        text(song, R.id.content_edit, "九成新");
        publish(song, "请选择地址");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The fix is moved after the screen opened, so only the address picker, which is opened
        // next, reads the second location.
        System.setProperty("amap.location", "31.2304,121.4737,上海市,上海市,黄浦区,人民广场,上海市黄浦区人民大道");
        SelectAddressActivity picker = open(song, R.id.address_layout, SelectAddressActivity.class);
        // Choosing the current location in the picker fills address_text with the fix's POI field.
        // The posted address becomes the street field with the POI appended.
        click(picker.findViewById(R.id.location_layout));
        TestSupport.settle();
        assertEquals("人民广场", ((TextView) song.findViewById(R.id.address_text)).getText().toString());
        publish(song, "请选择要送的物品图片");
        // Both images land in mTmp's root, so the next pick selects them together: one of 400 px
        // and one of 30 px.
        File big = image("big.png", 400), small = image("small.png", 30);
        pick(song, R.id.upload_image);
        // Two photos plus the grid's add cell give the count of 3.
        assertEquals(3, ((RecyclerView) song.findViewById(R.id.photo_recycler)).getAdapter().getItemCount());
        chooseWay(song, R.id.youji_layout, "仅邮寄");

        click(song.findViewById(R.id.release_text));
        TestSupport.waitFor(song::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = latestPost();
        assertEquals("旧台灯", post.get("title").getAsString());
        assertEquals("我想送", post.get("type").getAsString());
        assertEquals("仅邮寄", post.get("acq_method").getAsString());
        assertEquals("上海市黄浦区人民大道人民广场", post.get("address").getAsString());
        JsonArray imgs = post.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // The order of imgs is not asserted, so the check accepts the small file at either index.
        long[] sizes = {served(imgs, 0), served(imgs, 1)};
        // the large image went up compressed, the small one as it was
        assertTrue(sizes[0] + sizes[1] < big.length() && (sizes[0] == small.length() || sizes[1] == small.length()));
        TestSupport.settle();
        // withText searches the home list depth-first for any TextView carrying the new title.
        assertNotNull(withText(mMain.findViewById(R.id.recycler_view), "旧台灯"));
    }

    @Test
    public void songUploadFailureReleasesNothingRetryUploadsAgainAndReleaseFailureShowsTheMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseSongActivity song = open(mMain, R.id.to_image, ReleaseSongActivity.class);
        // Permission is granted before the screen opens, so the address comes straight from the
        // setUp fix without the picker. The post then carries only the street field, with no POI.
        assertEquals("天安门", ((TextView) song.findViewById(R.id.address_text)).getText().toString());
        text(song, R.id.title_edit, "想要一把伞");
        text(song, R.id.content_edit, "下雨用");
        image("good.png", 300);
        // A zero-byte file beside good.png makes one of the two uploads fail while the other can
        // succeed.
        File broken = new File(mTmp.getRoot(), "broken.jpg");
        broken.createNewFile();
        pick(song, R.id.upload_image);
        publish(song, "上传失败，请重试");
        assertFalse(song.isFinishing());
        // latestTitle returns "" when nothing is listed, so this check also holds before any post
        // exists.
        assertFalse(latestTitle().equals("想要一把伞"));

        // Filling broken.jpg with a real 20 px PNG lets the retry upload both photos. copy deletes
        // tmp.png so it is not left in the album folder.
        copy(image("tmp.png", 20), broken);
        JsonObject post = released(song);
        assertEquals("想要一把伞", post.get("title").getAsString());
        assertEquals("我想要", post.get("type").getAsString());
        assertEquals("北京市东城区东长安街", post.get("address").getAsString());
        assertEquals(2, post.getAsJsonArray("imgs").size());

        // The "Type" extra carries a value the screen does not know. Title, content, photos and
        // the address from the fix are all supplied, so only the type check can refuse this
        // publish.
        Intent unknownType = new Intent(RuntimeEnvironment.getApplication(), ReleaseSongActivity.class).putExtra("Type", "我想借");
        song = Robolectric.buildActivity(ReleaseSongActivity.class, unknownType).setup().get();
        TestSupport.settle();
        text(song, R.id.title_edit, "借梯子");
        text(song, R.id.content_edit, "一天");
        pick(song, R.id.upload_image);
        publish(song, "请选择发布类型");
        assertFalse(song.isFinishing());
    }

    @Test
    public void songRetryCountsOnlyItsOwnUploadsWhileTheFailedAttemptStillAnswers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseSongActivity song = open(mMain, R.id.send_image, ReleaseSongActivity.class);
        text(song, R.id.title_edit, "两个花盆");
        text(song, R.id.content_edit, "一大一小");
        // Both photos are empty, so the whole set fails on the first attempt.
        File[] photos = empty(mTmp.getRoot(), "a.jpg", "b.jpg");
        pick(song, R.id.upload_image);
        // The first attempt's remaining upload answer is still queued on the looper when the retry
        // below starts. The post must still carry exactly the retry's two images.
        failWithOneAnswerLate(song);

        // The 300 px photo is large enough to be compressed before upload, while the 30 px one is
        // sent as it is.
        copy(image("big.png", 300), photos[0]);
        copy(image("small.png", 30), photos[1]);
        JsonObject post = released(song);
        assertEquals("两个花盆", post.get("title").getAsString());
        assertEquals(2, post.getAsJsonArray("imgs").size());
    }

    @Test
    public void huanUploadsBothSetsAndResumesAtTheSetThatFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseHuanActivity huan = open(mMain, R.id.in_image, ReleaseHuanActivity.class);
        text(huan, R.id.title_edit, "书换书");
        text(huan, R.id.content_edit, "换一本小说");
        // The 换 screen checks its two photo sets in order: first the user's own items, then the
        // wanted items.
        publish(huan, "请选择要换的物品图片");
        File first = image("first.png", 300);
        pick(huan, R.id.upload_image);
        publish(huan, "请选择想换的物品图片");
        // The wanted set gets its own folder, so its pick selects only wanted.png and broken.jpg,
        // not the first set's image in the root.
        File album2 = mTmp.newFolder("wanted");
        image(album2, "wanted.png", 20);
        File broken = new File(album2, "broken.jpg");
        broken.createNewFile();
        pick(huan, R.id.huan_upload_image, album2);
        publish(huan, "上传失败，请重试");
        assertFalse(latestTitle().equals("书换书"));

        // a retry must not upload the first set again: it could not any more
        new FileOutputStream(first).close();
        // Same-sized noise images are byte-identical, so broken.jpg now matches wanted.png.
        copy(image(album2, "tmp.png", 20), broken);
        JsonObject post = released(huan);
        assertEquals("书换书", post.get("title").getAsString());
        assertEquals("我想换", post.get("type").getAsString());
        assertEquals(1, post.getAsJsonArray("imgs").size());
        assertEquals(2, post.getAsJsonArray("huan_imgs").size());
        // The second wanted photo, the one repaired after the failure, must be downloadable and
        // decode as an image.
        served(post.getAsJsonArray("huan_imgs"), 1);
    }

    @Test
    public void huanRetriesCountOnlyTheirOwnUploadsOfEachSetWhileAFailedAttemptStillAnswers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseHuanActivity huan = open(mMain, R.id.in_image, ReleaseHuanActivity.class);
        text(huan, R.id.title_edit, "两本换两本");
        text(huan, R.id.content_edit, "小说");
        // Separate folders keep each set's pick to its own two files.
        File album1 = mTmp.newFolder("mine"), album2 = mTmp.newFolder("wanted");
        File[] mine = empty(album1, "a.jpg", "b.jpg"), wanted = empty(album2, "c.jpg", "d.jpg");
        pick(huan, R.id.upload_image, album1);
        pick(huan, R.id.huan_upload_image, album2);
        // Attempt one: all four files are empty, so the first set fails while one answer is left
        // late.
        failWithOneAnswerLate(huan);

        // the first set is good now: it goes up, then the second set fails
        copy(image(album1, "t1.png", 20), mine[0]);
        copy(image(album1, "t2.png", 30), mine[1]);
        // Attempt two: the first set now uploads, and the second set, still empty, fails with one
        // answer left late.
        failWithOneAnswerLate(huan);

        // the retry resumes at the second set: the first set's files could not go up again
        new FileOutputStream(mine[0]).close();
        new FileOutputStream(mine[1]).close();
        copy(image(album2, "t3.png", 20), wanted[0]);
        copy(image(album2, "t4.png", 30), wanted[1]);
        // Attempt three: the first set's files are empty again, so the release succeeds only if
        // the accepted first set is reused.
        JsonObject post = released(huan);
        assertEquals("两本换两本", post.get("title").getAsString());
        assertEquals(2, post.getAsJsonArray("imgs").size());
        assertEquals(2, post.getAsJsonArray("huan_imgs").size());
    }

    @Test
    public void huanRetryAfterTheFirstSetChangedUploadsTheNewFirstSet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseHuanActivity huan = open(mMain, R.id.in_image, ReleaseHuanActivity.class);
        text(huan, R.id.title_edit, "旧书换新书");
        text(huan, R.id.content_edit, "换一本");
        File album1 = mTmp.newFolder("old"), album2 = mTmp.newFolder("wanted");
        image(album1, "old.png", 20);
        pick(huan, R.id.upload_image, album1);
        File broken = empty(album2, "broken.jpg")[0];
        pick(huan, R.id.huan_upload_image, album2);
        // The first set (old.png) uploads, and the empty wanted photo makes the second set fail.
        publish(huan, "上传失败，请重试");

        // other photos for the first set, from its grid's add cell; the wanted photo is good now
        File album3 = mTmp.newFolder("new");
        image(album3, "n1.png", 30);
        image(album3, "n2.png", 40);
        RecyclerView grid = huan.findViewById(R.id.photo_recycler);
        // Picking from the add cell replaces the first set's selection. Two new photos plus the
        // add cell give 3, and the old photo is dropped.
        pick(huan, grid.getChildAt(grid.getChildCount() - 1), album3);
        assertEquals(3, grid.getAdapter().getItemCount());
        copy(image(album2, "tmp.png", 20), broken);
        JsonObject post = released(huan);
        assertEquals("旧书换新书", post.get("title").getAsString());
        // The post carries the two new photos, so the changed first set was uploaded again despite
        // its earlier success.
        assertEquals(2, post.getAsJsonArray("imgs").size());
        assertEquals(1, post.getAsJsonArray("huan_imgs").size());
    }

    @Test
    public void draftKeepsItsFieldsResumesFromMeIntoItsScreenAndIsDeletedByThePublish() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ReleaseSongActivity song = open(mMain, R.id.to_image, ReleaseSongActivity.class);
        text(song, R.id.title_edit, "求一盆绿萝");
        text(song, R.id.content_edit, "放阳台");
        image("plant.png", 50);
        pick(song, R.id.upload_image);
        // The pick-up choice is part of what the draft must keep.
        chooseWay(song, R.id.ziqu_layout, "仅自取");
        // Saving a draft closes the screen without publishing.
        click(song.findViewById(R.id.draft_text));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(song.isFinishing());

        // the resumed screen's fix, now elsewhere, leaves the draft's address shown and sent
        System.setProperty("amap.location", "31.2304,121.4737,上海市,上海市,黄浦区,人民广场,上海市黄浦区人民大道");
        click(mMain.findViewById(R.id.tab_me));
        TestSupport.settle();
        // The Me tab counts the stored draft and names its type.
        assertEquals("1个我想要的草稿未发布", ((TextView) mMain.findViewById(R.id.draft_text)).getText().toString());
        // release_text on the Me tab reopens the draft in the screen of its own type, here the 要
        // screen.
        song = open(mMain, R.id.release_text, ReleaseSongActivity.class);
        assertEquals("求一盆绿萝", ((TextView) song.findViewById(R.id.title_edit)).getText().toString());
        assertEquals("放阳台", ((TextView) song.findViewById(R.id.content_edit)).getText().toString());
        assertEquals("天安门", ((TextView) song.findViewById(R.id.address_text)).getText().toString());
        assertEquals("仅自取", ((TextView) song.findViewById(R.id.way_text)).getText().toString());
        // One restored photo plus the add cell gives the count of 2.
        assertEquals(2, ((RecyclerView) song.findViewById(R.id.photo_recycler)).getAdapter().getItemCount());
        click(song.findViewById(R.id.release_text));
        TestSupport.waitFor(song::isFinishing);
        // Publishing the resumed draft empties the stored draft.
        assertEquals("", DraftManager.getDraft());
        JsonObject post = latestPost();
        assertEquals("求一盆绿萝", post.get("title").getAsString());
        assertEquals("我想要", post.get("type").getAsString());
        assertEquals("仅自取", post.get("acq_method").getAsString());
        assertEquals("北京市东城区东长安街", post.get("address").getAsString());

        click(mMain.findViewById(R.id.tab_home));
        ReleaseHuanActivity huan = open(mMain, R.id.in_image, ReleaseHuanActivity.class);
        text(huan, R.id.title_edit, "旧书换绿植");
        // A draft with only a title is saved. The reopened screen below shows that title again.
        click(huan.findViewById(R.id.draft_text));
        click(mMain.findViewById(R.id.tab_me));
        // The Me tab is already showing, so a pause and resume is what makes it reread the draft
        // text.
        mMainController.pause().resume();
        assertEquals("1个我想换的草稿未发布", ((TextView) mMain.findViewById(R.id.draft_text)).getText().toString());
        huan = open(mMain, R.id.release_text, ReleaseHuanActivity.class);
        assertEquals("旧书换绿植", ((TextView) huan.findViewById(R.id.title_edit)).getText().toString());
    }

    /**
     * Robolectric only records started Intents, so the screen is built from the recorded Intent.
     * Its extras, such as "Type", then reach it. The assertion first checks that the button
     * started the expected class.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) throws Exception {
        click(from.findViewById(button));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** ClickUtils drops a click within 500 ms of the last one, as a user's taps are spaced. */
    private static void click(View v) throws InterruptedException {
        // Sleeping 20 ms past the drop window means each helper tap counts, even when taps come
        // back to back.
        Thread.sleep(520);
        v.performClick();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void publish(Activity a, String toast) throws Exception {
        // Resetting first stops an identical earlier toast, such as a previous upload failure,
        // from satisfying the wait at once.
        ShadowToast.reset();
        click(a.findViewById(R.id.release_text));
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The choice reaches way_text only after ok_button confirms it in the latest dialog.
     */
    private static void chooseWay(Activity a, int way, String label) throws Exception {
        click(a.findViewById(R.id.way_layout));
        TestSupport.settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(way).performClick();
        popup.findViewById(R.id.ok_button).performClick();
        TestSupport.settle();
        assertEquals(label, ((TextView) a.findViewById(R.id.way_text)).getText().toString());
    }

    private void pick(Activity a, int button) throws Exception {
        pick(a, button, mTmp.getRoot());
    }

    private static void pick(Activity a, int button, File folder) throws Exception {
        pick(a, a.findViewById(button), folder);
    }

    /** Opens the album (EasyPhotos) from the button, picks every image of the folder and hands the result back. */
    private static void pick(Activity a, View button, File folder) throws Exception {
        // The album lists the folder named by this property, so it must be set before the tap
        // opens the album.
        System.setProperty("easyphotos.folder", folder.getPath());
        click(button);
        // The album is started for a result, and receiveResult is given that same Intent so the
        // result reaches the request it answers.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // Clicking each adapter position selects every listed image, in adapter order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
        }
        // The "完成" button sets the picker's result code and Intent, which are then handed back to
        // the release screen.
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        shadowOf(a).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Taps 发布 with two photos of a set that fail, runs the looper a task at a time up to the failure toast and
     * leaves the other upload's answer waiting on the looper, as the user taps 发布 again at once.
     */
    private static void failWithOneAnswerLate(Activity a) throws Exception {
        ShadowToast.reset();
        click(a.findViewById(R.id.release_text));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The test fails if the failure toast has not appeared within ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!"上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // An idle looper means the uploads are still running off the main thread, so the loop
            // waits briefly. Otherwise it runs exactly one task, so it stops as soon as the toast
            // appears and nothing after it is run.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // 300 ms gives the other upload time to post its answer. The non-idle check proves the
        // answer is queued and has not yet run.
        Thread.sleep(300);
        assertFalse(looper.isIdle());
    }

    /** Empty files: the API stand-in refuses their upload. */
    private static File[] empty(File dir, String... names) throws Exception {
        // A file is created for each name even when one already exists. createNewFile leaves an
        // existing file as it is.
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            files[i].createNewFile();
        }
        return files;
    }

    /**
     * Writes into mTmp's root, so the image joins the default album.
     */
    private File image(String name, int side) throws Exception {
        return image(mTmp.getRoot(), name, side);
    }

    /** A noise PNG: 300 px and more come out above Luban's 100 KB limit. */
    private static File image(File dir, String name, int side) throws Exception {
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with the side length makes images of equal side byte-identical. For example,
        // wanted.png and tmp.png in the 换 test are both 20 px.
        Random r = new Random(side);
        // OR-ing in 0xff000000 sets the alpha byte, so every pixel is opaque random colour and PNG
        // can hardly shrink it.
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) b.setPixel(x, y, r.nextInt() | 0xff000000);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * The target keeps its name but takes the source's bytes, and the source is deleted so later
     * picks of the same folder do not include it.
     */
    private static void copy(File from, File to) throws Exception {
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        from.delete();
    }

    /** Taps 发布 and waits for the screen to close on success; the post the server now lists first. */
    private static JsonObject released(Activity a) throws Exception {
        click(a.findViewById(R.id.release_text));
        TestSupport.waitFor(a::isFinishing);
        return latestPost();
    }

    /**
     * Asks for one item of page 1 with is_mine=0, that is, the newest post the server lists. It
     * returns null when the list is empty.
     */
    private static JsonObject latestPost() throws Exception {
        try (InputStream in = new URL(AppConfig.getHostUrl() + "/api/v1/infos?page=1&limit=1&is_mine=0").openStream()) {
            JsonArray list = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list");
            return list.size() == 0 ? null : list.get(0).getAsJsonObject();
        }
    }

    private static String latestTitle() throws Exception {
        JsonObject post = latestPost();
        return post == null ? "" : post.get("title").getAsString();
    }

    /** Fetches the i-th photo from the file host as the app shows it, checks it is an image, returns its size. */
    private static long served(JsonArray imgs, int i) throws Exception {
        // The post stores only a key, which is appended to ConfigManager.getFileUrl() to form the
        // download URL.
        try (InputStream in = new URL(ConfigManager.getFileUrl() + imgs.get(i).getAsJsonObject().get("key").getAsString()).openStream()) {
            byte[] bytes = in.readAllBytes();
            assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            return bytes.length;
        }
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the argument, or null
     * when none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A depth-first search for the first view of the given class. pick uses it to reach the
     * album's GridView.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
