/*
 * Exercises the "me" tab (FragmentMe) of MainActivity and the profile editing popups and screens
 * under Robolectric, reusing SearchTest's click, next, post and titles helpers and
 * TestSupport.login. Some tests register this class on Const.BUS: its @Event handlers run on the
 * main thread and store the last edit value, selected time or profile-change event in mValue,
 * which the test then polls or asserts. Each registration is undone in the same test, and the main
 * looper is settled after every test.
 */
package com.talvelor.xiansong.ui.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.event.SelectTimeEvent;
import com.talvelor.xiansong.event.UserInfoChangeEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.popuwindow.EditInfoAgePopup;
import com.talvelor.xiansong.popuwindow.EditInfoCityPopup;
import com.talvelor.xiansong.ui.activity.DetailsActivity;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.account.EditInfoActivity;
import com.talvelor.xiansong.ui.activity.login.LoginActivity;
import com.talvelor.xiansong.ui.activity.mine.MyOrderActivity;
import com.talvelor.xiansong.ui.activity.mine.MyReleaseActivity;
import com.talvelor.xiansong.view.pickerview.widget.PickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.imageio.ImageIO;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

import static com.talvelor.xiansong.TestSupport.waitFor;
import static com.talvelor.xiansong.ui.activity.SearchTest.click;
import static com.talvelor.xiansong.ui.activity.SearchTest.next;
import static com.talvelor.xiansong.ui.activity.SearchTest.post;
import static com.talvelor.xiansong.ui.activity.SearchTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Only the bus handlers below write this, so it holds whichever event arrived last while this
     * object was registered.
     */
    private Object mValue;

    @Event(runOn = ThreadType.MAIN)
    void onEdit(EditInfoCallBackEvent event) {
        mValue = event.value;
    }

    @Event(runOn = ThreadType.MAIN)
    void onTime(SelectTimeEvent event) {
        mValue = event.selectTime;
    }

    @Event(runOn = ThreadType.MAIN)
    void onInfoChange(UserInfoChangeEvent event) {
        mValue = event;
    }

    /**
     * Each call builds a new MainActivity and switches to the me tab, then returns the FragmentMe
     * among the attached fragments, or null if none is found.
     */
    private static FragmentMe meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMe) {
                return (FragmentMe) fragment;
            }
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void updateStatus(int id, String json) {
        // A one-slot flag, because the lambda cannot assign a local; waitFor blocks until the
        // server confirms the update.
        boolean[] done = new boolean[1];
        Const.API.updateStatus(id, json, rsp -> done[0] = rsp.check());
        waitFor(() -> done[0]);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void loggedOutEveryRowAsksForLogin() {
        FragmentMe me = meTab();
        assertEquals("点击登录", text(me.mNameText));
        // Each of these seven rows, tapped while logged out, must start LoginActivity; next checks
        // the activity started after each click.
        for (View row : new View[]{me.mNameText, me.mSettingView, me.mEditImage, me.mSongLayout, me.mYaoLayout,
                me.mHuanLayout, me.mJiaoYiLayout}) {
            click(row);
            next(me.getActivity(), LoginActivity.class);
        }
    }

    @Test
    public void theCountsByTypeMatchMyPostsAndEachRowListsThem() {
        // The other user's post must not be counted for the user logged in next.
        TestSupport.login("13600000002");
        post("我想送", "别人的书架", "仅自取");
        TestSupport.login("13600000001");
        int first = post("我想送", "书架一", "仅自取");
        int second = post("我想送", "书架二", "仅邮寄");
        post("我想要", "要书架", "仅邮寄");
        // The first post is taken down, yet the count below is still 2 (书架一 and 书架二), and the list
        // shows both.
        updateStatus(first, "{\"trade_user_id\":0,\"status\":\"下架\"}");

        FragmentMe me = meTab();
        waitFor(() -> text(me.mSendText).equals("我发布的想送  2"));
        assertEquals("我发布的想要  1", text(me.mWantText));
        assertEquals("我发布的想换  0", text(me.mChangeText));
        assertEquals("闲友0001", text(me.mNameText));
        assertEquals("手机号：13600000001", text(me.mPhoneText));

        click(me.mSongLayout);
        MyReleaseActivity mine = next(me.getActivity(), MyReleaseActivity.class);
        assertEquals("我想送", text(mine.findViewById(R.id.common_title_bar_title_text)));
        RecyclerView list = mine.findViewById(R.id.recycler);
        // Newest first: 书架二 was posted after 书架一.
        waitFor(() -> titles(list).equals(Arrays.asList("书架二", "书架一")));
        click(list.getChildAt(0));
        assertEquals(second, next(mine, DetailsActivity.class).getIntent().getIntExtra("orderId", 0));

        post("我想送", "书架三", "仅自取");
        // The release list reloads on RefreshHomeEvent, taking in the third post.
        Const.BUS.post(new RefreshHomeEvent());
        waitFor(() -> titles(list).size() == 3);
    }

    @Test
    public void myTradesListThePostsWhereIAmThePartner() {
        TestSupport.login("13600000011");
        int id = post("我想送", "相机", "仅邮寄");
        post("我想送", "镜头", "仅邮寄");
        TestSupport.login("13600000012");
        // The second user sets itself as trade partner of the first post, and the owner then sets
        // its status, so only that post, not 镜头, appears in the partner's trades.
        updateStatus(id, "{\"trade_user_id\":" + UserManager.getIntUserId() + ",\"trade_method\":\"邮寄\"}");
        TestSupport.login("13600000011");
        updateStatus(id, "{\"status\":\"置换中\"}");
        TestSupport.login("13600000012");

        FragmentMe me = meTab();
        click(me.mJiaoYiLayout);
        RecyclerView list = next(me.getActivity(), MyOrderActivity.class).findViewById(R.id.recycler);
        waitFor(() -> titles(list).equals(Collections.singletonList("相机")));
    }

    @Test
    public void nicknameAndCroppedAvatarAreSavedAndKept() throws Exception {
        TestSupport.login("13600000021");
        FragmentMe me = meTab();
        click(me.mEditImage);
        Intent editIntent = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), editIntent.getComponent().getClassName());
        ActivityController<EditInfoActivity> editScreen = Robolectric.buildActivity(EditInfoActivity.class, editIntent).setup();
        EditInfoActivity edit = editScreen.get();
        RecyclerView rows = edit.findViewById(R.id.recycler);
        titles(rows);
        click(rows.getChildAt(1));
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText name = popup.findViewById(R.id.content_edit);
        click(popup.findViewById(R.id.save_text));
        // Saving with an empty name leaves the popup open.
        assertTrue("empty is ignored", popup.isShowing());
        name.setText("一二三四五六七八九");
        // Nine characters typed, eight kept: the field limits input to eight.
        assertEquals("一二三四五六七八", name.getText().toString());
        name.setText("小明同学");
        click(popup.findViewById(R.id.save_text));
        waitFor(() -> "小明同学".equals(UserManager.getName()));
        // Lets the row rebind after the saved name arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("小明同学", text(rows.getChildAt(1).findViewById(R.id.value_text)));

        click(edit.findViewById(R.id.avatar_layout));
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        File file = new File(edit.getCacheDir(), "face.png");
        // A 60×40 PNG in the cache dir serves as the photo returned from the album.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Photo> photos = new ArrayList<>(Collections.singletonList(new Photo("face.png", Uri.fromFile(file),
                file.getPath(), 0, 60, 40, 0, file.length(), 0, "image/png")));
        // The photo list is returned under the extra key the album result is read from, which must
        // start the crop request.
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // a failed crop changes nothing
        shadowOf(edit).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent());
        TestSupport.settle();
        assertEquals("", UserManager.getLocalAvatar());

        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Walks from the content view down two first children to the crop screen's top bar; its
        // second child is clicked to finish the crop and set a result.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        click(bar.getChildAt(1));
        // the edit screen is recreated while the crop screen is open, and the crop answers the new one
        editScreen.recreate();
        // The crop result is delivered by hand to the recreated activity, because the crop
        // activity was built on its own and does not return its result by itself.
        shadowOf(editScreen.get()).callOnActivityResult(UCrop.REQUEST_CROP, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> UserManager.getLocalAvatar().startsWith("image/"));
        String avatar = UserManager.getLocalAvatar();
        // leaving the screen tells the others that the profile changed
        Const.BUS.register(this);
        // Tearing the screen down to destroy posts the UserInfoChangeEvent while this test is
        // still registered.
        editScreen.pause().stop().destroy();
        Const.BUS.unregister(this);
        assertTrue(mValue instanceof UserInfoChangeEvent);

        // a restart takes the profile from the server again
        UserManager.setName("旧名");
        UserManager.init();
        waitFor(() -> "小明同学".equals(UserManager.getName()));
        assertEquals(avatar, UserManager.getLocalAvatar());
        assertEquals("小明同学", text(meTab().mNameText));
    }

    @Test
    public void theCityWheelAndTheTimeWheelPostTheirChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Const.BUS.register(this);
        EditInfoCityPopup city = new EditInfoCityPopup(activity);
        city.setData("输入你所在的城市", 0, EnumInfo.CITY);
        new XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(city).show();
        // The wheel row of the city popup holds three PickerViews: province, city and area.
        LinearLayout wheels = (LinearLayout) ((ViewGroup) city.findViewById(R.id.city_layout)).getChildAt(0);
        assertEquals(3, wheels.getChildCount());
        PickerView province = (PickerView) wheels.getChildAt(0);
        // Measured and laid out by hand so that getHeight() is known; the drag distances below
        // depend on it.
        province.measure(0, 0);
        province.layout(0, 0, 300, province.getMeasuredHeight());
        // drag up by one row: the next province, its first city and area
        float row = province.getHeight() / 3f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN at y = 2 × row, MOVE and UP at y = row, with times 0, 1000 and 2000 ms: an
            // upward drag of one row.
            province.onTouchEvent(MotionEvent.obtain(0, i * 1000, actions[i], 10, i == 0 ? row * 2 : row, 0));
        }
        // Ten 50 ms idles, each followed by computeScroll, let the wheel finish scrolling and
        // settle on a row before saving.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            province.computeScroll();
        }
        click(city.findViewById(R.id.save_text));
        // The posted value joins province, city and area into one string.
        waitFor(() -> "上海上海市黄浦区".equals(mValue));

        EditInfoAgePopup age = new EditInfoAgePopup(activity);
        new XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(age).show();
        // The time popup shows five wheels.
        assertEquals(5, ((ViewGroup) ((ViewGroup) age.findViewById(R.id.time_layout)).getChildAt(0)).getChildCount());
        click(age.findViewById(R.id.save_text));
        // the time shown, not the end of the wheel's range
        waitFor(() -> String.valueOf(mValue).startsWith(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
        Const.BUS.unregister(this);
    }
}
