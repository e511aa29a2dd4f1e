/*
 * Exercises Const.API end to end against the local server that the test application starts, under
 * Robolectric. It covers loading at startup, SMS login, paging, favourites, status changes and
 * deletion of posts, file upload and download, and how failures are delivered. Most requests pass
 * mRsp::add as their callback, and next() waits for the response that arrives after it is called,
 * so each such request is followed by its own next(). Tests log in through TestSupport with
 * different phone numbers, so the server data of one test stays apart from another's. The location
 * and host property that tests change are set back before they end.
 */
package com.talvelor.xiansong.config;

import android.os.Looper;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.data.CollectionData;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.data.HomeData;
import com.talvelor.xiansong.data.MyNumData;
import com.talvelor.xiansong.data.SearchUserData;
import com.talvelor.xiansong.manage.AdManager;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.net.UploadFileResponse;
import com.talvelor.xiansong.requestData.RequestReleaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import aldevel.appbase.net.FileCallBack;
import aldevel.appbase.net.INetCallback;
import aldevel.appbase.net.ResponseData;

import static com.talvelor.xiansong.config.Const.API;
import static com.talvelor.xiansong.config.Const.GSON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Const.API end to end against the API stand-in that TestGlobalApplication starts. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Holds responses in arrival order. JUnit makes a new test instance for each test, so every
     * test starts with an empty list.
     */
    private final List<ResponseData> mRsp = new ArrayList<>();

    /**
     * Reads the size before waiting and then waits for it to grow, so it returns the first
     * response added after the call. A response added before the call is passed over, and the wait
     * goes on for another.
     */
    private ResponseData next() {
        int n = mRsp.size();
        TestSupport.waitFor(() -> mRsp.size() > n);
        return mRsp.get(n);
    }

    /**
     * Builds a flat JSON object from alternating keys and values, so json("phone", p) gives
     * {"phone": p}. A repeated key keeps the later value, and an odd number of arguments throws at
     * kv[i + 1].
     */
    private static String json(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return GSON.toJson(map);
    }

    @Test
    public void startLoadsConfigAdsAndTheLoggedInUser() {
        // Config and the ad list load by themselves when the application starts, so the test only
        // waits for both to appear.
        TestSupport.waitFor(() -> ConfigManager.getFileUrl() != null && AdManager.getAdList() != null);
        assertEquals(AppConfig.getHostUrl() + "/files/", ConfigManager.getFileUrl());
        assertEquals(5, ConfigManager.getAdConfig("index").split_nums);
        assertEquals("闲置好物 送出去", AdManager.getAdList().get(0).title);
        // init fetches the profile again, so the stale name set next must be replaced by the
        // server's. The server's name follows the phone's last four digits, as 13900000001 gives
        // 闲友0001.
        TestSupport.login("13900000001");
        UserManager.setName("旧名字");
        UserManager.init();
        TestSupport.waitFor(() -> "闲友0001".equals(UserManager.getName()));
    }

    @Test
    public void smsCodeThenLoginSavesTheTokenAndAWrongCodeGetsTheServersMsg() {
        String phone = "13900000002";
        // The () -> true argument lets the callback run; the last test passes () -> false to show
        // that the callback is then dropped.
        API.sendCode(json("phone", phone), () -> true, mRsp::add);
        assertTrue(next().check());
        String code = TestSupport.server().lastCode(phone);
        // Takes one more than the real code and keeps four digits, so 0420 becomes 0421 and 9999
        // wraps to 0000; the result differs from the code that was sent.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        API.login(json("phone", phone, "ver_code", wrong), () -> true, mRsp::add);
        ResponseData rsp = next();
        assertFalse(rsp.check());
        assertEquals("验证码错误", rsp.msg);
        // A rejected code must not leave a session behind.
        assertFalse(UserManager.isLogin());

        TestSupport.login(phone);
        assertTrue(UserManager.getToken().matches("Bearer \\w{32}"));
        // The persisted user info must carry the same token as the copy in memory.
        assertEquals(UserManager.getsUserInfo().access_token, StorageSchema.USER_INFO.get().access_token);
        API.getMyNum(mRsp::add);
        // A user who has just logged in starts with a song_nums of 0.
        assertEquals(0, ((MyNumData) next().data).song_nums);
    }

    @Test
    public void postsArePagedFavouredUpdatedByPutAndDeleted() {
        TestSupport.login("13900007303");
        // Puts the device 0.01 degrees of latitude north of where the posts are placed, which is
        // what the distance assertion below measures.
        GlobalApplication.sLat = 39.91;
        GlobalApplication.sLng = 116.40;
        for (int i = 0; i < 3; i++) {
            RequestReleaseData post = new RequestReleaseData();
            post.type = "我想送";
            post.title = "分页 测试" + i;
            post.latitude = 39.90;
            post.longitude = 116.40;
            RequestReleaseData.ImgsDTO img = new RequestReleaseData.ImgsDTO();
            img.key = "image/a.jpg";
            img.type = "image";
            post.imgs = Collections.singletonList(img);
            API.release(GSON.toJson(post), () -> true, mRsp::add);
            assertTrue(next().check());
        }
        // Page 2 with 2 rows a page: three matches give last_page 2 and one row on that page. That
        // row is the oldest post, 分页 测试0, because the two newer posts fill page 1.
        API.getInfos(2, 2, "分页 测试", "已发布,下架", 1, "我想送", "", mRsp::add);
        HomeData page = (HomeData) next().data;
        assertEquals(3, page.total);
        assertEquals(2, page.last_page);
        assertEquals("2", page.page);
        assertEquals(1, page.list.size());
        HomeData.ListDTO first = page.list.get(0);
        assertEquals("分页 测试0", first.title);
        // A difference of 0.01 degrees of latitude is about 1112 m, and the assertion allows 5 m
        // either way.
        assertEquals(1112, first.distance, 5);
        // The location is static on GlobalApplication, so it is zeroed here rather than leaking
        // into later tests.
        GlobalApplication.sLat = 0;
        GlobalApplication.sLng = 0;

        API.favs(first.id, mRsp::add);
        int favId = ((CollectionData) next().data).id;
        API.getDetails(first.id, mRsp::add);
        // The details must report the id that the favs call returned.
        assertEquals(favId, ((DetailsData) next().data).fav_id);
        // Searching for the name derived from the phone (…7303) finds this user in the first
        // result.
        API.queryHomeUserSearch(1, "闲友7303", 1, mRsp::add);
        assertEquals(UserManager.getIntUserId(), ((SearchUserData) next().data).pageData.data.get(0).userId);

        // Takes the post down with no trade partner; afterwards the details show 下架 and an empty
        // trade_method.
        API.updateStatus(first.id, "{\"trade_user_id\":0,\"status\":\"下架\"}", mRsp::add);
        assertTrue(next().check());
        API.getDetails(first.id, mRsp::add);
        DetailsData details = (DetailsData) next().data;
        assertEquals("下架", details.status);
        assertEquals("", details.trade_method);

        API.deleteInfo(first.id, mRsp::add);
        assertTrue(next().check());
        API.getDetails(first.id, mRsp::add);
        // Once the post is deleted, the details request fails with the server's message.
        assertEquals("信息不存在", next().msg);
    }

    @Test
    public void anUploadReportsProgressAndComesBackFromTheFileHost() throws Exception {
        TestSupport.login("13900000004");
        // The fixed seed gives the same 200000 bytes on every run, and the assertions below need
        // this size to produce more than one progress report.
        byte[] bytes = new byte[200_000];
        new Random(4).nextBytes(bytes);
        File dir = Files.createTempDirectory("api").toFile();
        File file = new File(dir, "photo.jpg");
        Files.write(file.toPath(), bytes);
        List<Float> progress = new ArrayList<>();
        // One-element arrays let the anonymous callbacks hand results to the waiting test thread.
        UploadFileResponse[] uploaded = new UploadFileResponse[1];
        API.uploadFile(file.getPath(), "image", new INetCallback<UploadFileResponse>() {
            @Override
            public void onSuccess(UploadFileResponse result) {
                uploaded[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void inProgress(float p, long total) {
                // Progress must be delivered on the main looper, not on a network thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                progress.add(p);
            }
        });
        TestSupport.waitFor(() -> uploaded[0] != null);
        assertTrue(uploaded[0].check());
        assertTrue(progress.size() > 1);
        // The last progress report must be exactly 1.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        TestSupport.waitFor(() -> ConfigManager.getFileUrl() != null);
        boolean[] done = new boolean[1];
        // The download URL is the file host base plus the path the upload returned; the bytes are
        // compared afterwards to prove the round trip.
        API.download(ConfigManager.getFileUrl() + uploaded[0].data.file_path, new FileCallBack(dir.getPath(), "back.jpg") {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }

            @Override
            public void onFail(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void inProgress(float p, long total) {
            }
        });
        TestSupport.waitFor(() -> done[0]);
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "back.jpg").toPath()));
    }

    @Test
    public void aGoneScreenGetsNoCallbackAndAnUnreachableHostGivesTheNetworkError() throws Exception {
        String phone = "13900000005";
        // With () -> false the callback is dropped. Waiting until the server has recorded a code
        // proves the request was handled, settle drains any pending posts, and the list must still
        // be empty.
        API.sendCode(json("phone", phone), () -> false, mRsp::add);
        TestSupport.waitFor(() -> TestSupport.server().lastCode(phone) != null);
        TestSupport.settle();
        assertTrue(mRsp.isEmpty());

        String host = AppConfig.getHostUrl();
        int port;
        // Port 0 asks the system for a free port. The socket closes at the end of the try, so
        // nothing listens there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Swaps only the trailing port, so host:1234 becomes host:<free port>.
        System.setProperty(AppConfig.HOST_PROPERTY, host.replaceAll(":\\d+$", ":" + port));
        Looper[] looper = new Looper[1];
        try {
            API.getConfigBase(data -> {
                looper[0] = Looper.myLooper();
                mRsp.add(data);
            });
            ResponseData rsp = next();
            assertFalse(rsp.check());
            assertEquals("网络异常", rsp.msg);
            assertNull(rsp.data);
            assertSame(Looper.getMainLooper(), looper[0]);
        } finally {
            // Restoring the host in finally keeps a failed assertion from sending later tests to
            // the dead port.
            System.setProperty(AppConfig.HOST_PROPERTY, host);
        }
    }
}
