// Stand-in backend state and rules for ApiServer (see there): users, tokens, SMS codes, posts, favourites, uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Board {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> TYPES = List.of("我想送", "我想要", "我想换");
    private static final List<String> OWNER_STATUSES = List.of("置换中", "已结束", "下架");
    // operate entries: key, title, type (站内 opens in the app's WebView), colour of the placeholder picture
    private static final String[][] OPERATE = {
            {"index", "新手指南", "站内", "4CAF50"}, {"index", "社区公约", "站内", "2196F3"}, {"index", "常见问题", "站外", "FF9800"},
            {"index", "联系我们", "站内", "795548"},
            {"info_h5_ad", "闲置好物 送出去", "站内", "E91E63"}, {"kaiping-h5", "闲送", "站内", "9C27B0"}};

    final Map<String, String> mLastCodes = new HashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<Integer, Post> mPosts = new LinkedHashMap<>();
    private final Map<Integer, Fav> mFavs = new LinkedHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final String mStarted = now();
    private int mNextUser = 1;
    private int mNextPost = 1;
    private int mNextFav = 1;

    static final class Fail extends RuntimeException {
        final String mCode;
        final int mHttp;

        Fail(String code, String msg) {
            super(msg);
            mCode = code;
            mHttp = code.equals("401") ? 401 : code.equals("404") ? 404 : 400;
        }
    }

    private static final class User {
        int mId;
        String mPhone;
        String mUuid = UUID.randomUUID().toString();
        String mHxPassword = UUID.randomUUID().toString().substring(0, 8);
        String mNickname;
        String mAvatar = "";
    }

    private static final class Post {
        int mId, mOwner, mFavNums, mWantNums, mTradeUser;
        String mStatus = "已发布", mType, mTitle, mContent, mAcq, mAddress, mProvince, mCity, mArea, mCreated;
        String mTradeMethod = "", mTradeAddress = "", mTradePhone = "", mTradeDate = "";
        double mLat, mLng;
        JsonArray mImgs, mHuanImgs;
    }

    private record Fav(int id, int user, int info, String created) {
    }

    Board() {
        for (int i = 0; i < OPERATE.length; i++) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(Integer.parseInt(OPERATE[i][3], 16)));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            mFiles.put("operate/" + (i + 1) + ".png", out.toByteArray());
            mFiles.put("operate/" + (i + 1) + ".html", ("<html><meta charset=\"utf-8\"><title>" + OPERATE[i][1] + "</title><body><h1>" + OPERATE[i][1]
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    Object route(ApiServer.Req r) {
        String[] g;
        if ((g = at(r, "GET", "/api/v1/infos")) != null) return list(r);
        if ((g = at(r, "GET", "/api/v1/infos/rec")) != null) return rec(r);
        if ((g = at(r, "GET", "/api/v1/infos/favs/my")) != null) return myFavs(r);
        if ((g = at(r, "GET", "/api/v1/infos/my-nums")) != null) return myNums(r);
        if ((g = at(r, "GET", "/api/v1/infos/(\\d+)")) != null) return item(post(g[0]), me(r, false), r, true);
        if ((g = at(r, "POST", "/api/v1/infos")) != null) return create(r);
        if ((g = at(r, "DELETE", "/api/v1/infos/(\\d+)")) != null) return deletePost(r, post(g[0]));
        if ((g = at(r, "PUT", "/api/v1/infos/(\\d+)/status")) != null) return status(r, post(g[0]));
        if ((g = at(r, "POST", "/api/v1/infos/(\\d+)/favs")) != null) return addFav(r, post(g[0]));
        if ((g = at(r, "DELETE", "/api/v1/infos/(\\d+)/favs/(\\d+)")) != null) return removeFav(r, post(g[0]), g[1]);
        if ((g = at(r, "POST", "/api/v1/users/sms-code")) != null) return smsCode(r);
        if ((g = at(r, "POST", "/api/v1/users/login")) != null) return login(r);
        if ((g = at(r, "GET", "/api/v1/users/(\\d+)")) != null) return userJson(user(num(g[0])));
        if ((g = at(r, "PUT", "/api/v1/users/info")) != null) return modifyInfo(r);
        if ((g = at(r, "PUT", "/api/v1/users/change-phone")) != null) return changePhone(r);
        if ((g = at(r, "DELETE", "/api/v1/users/del")) != null) return removeUser(me(r, true));
        if ((g = at(r, "POST", "/api/v1/util/upload")) != null) return upload(r);
        if ((g = at(r, "GET", "/api/v1/configs/base")) != null) return configBase(r);
        if ((g = at(r, "GET", "/api/v1/configs/operate/([^/]+)")) != null) return operate(r, g[0]);
        if ((g = at(r, "POST", "/sjsvoice/a/user/account/written-off")) != null) return writtenOff(r);
        if ((g = at(r, "POST", "/sjsvoice/a/auth/tutor/skill/list")) != null) return skills(r);
        if ((g = at(r, "POST", "/sjsvoice/a/home/search/query")) != null) return searchUsers(r);
        throw new Fail("404", "接口不存在");
    }

    private static String[] at(ApiServer.Req r, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(r.mPath);
        if (!r.mMethod.equals(method) || !m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = m.group(i + 1);
        }
        return groups;
    }

    // ---- users and codes

    private Object smsCode(ApiServer.Req r) {
        String phone = phone(r.str("phone"));
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCodes.put(phone, code);
        mLastCodes.put(phone, code);
        // The code is only stored in mCodes and mLastCodes and written to the log, so the caller
        // must read it there. A real SMS-code endpoint would send it to the phone as a text
        // message.
        ApiServer.log("SMS code for " + phone + ": " + code + " (not sent)");
        return null;
    }

    private void checkCode(String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw new Fail("1002", "请输入验证码");
        }
        if (!code.equals(mCodes.get(phone))) {
            throw new Fail("1002", "验证码错误");
        }
        mCodes.remove(phone);
    }

    private Object login(ApiServer.Req r) {
        String phone = phone(r.str("phone"));
        checkCode(phone, r.str("ver_code"));
        User u = mUsers.values().stream().filter(x -> x.mPhone.equals(phone)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.mId = mNextUser++;
            u.mPhone = phone;
            u.mNickname = "闲友" + phone.substring(7);
            mUsers.put(u.mId, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u.mId);
        JsonObject o = userJson(u);
        o.add("name", JsonNull.INSTANCE);
        o.addProperty("hx_password", u.mHxPassword);
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 7 * 24 * 3600);
        return o;
    }

    private Object modifyInfo(ApiServer.Req r) {
        User u = me(r, true);
        String nickname = r.str("nickname");
        String avatar = r.str("avatar");
        if (nickname == null && avatar == null) {
            throw new Fail("1002", "缺少参数");
        }
        if (nickname != null && (nickname.isEmpty() || nickname.length() > 8)) {
            throw new Fail("1002", "昵称为1-8个字");
        }
        u.mNickname = nickname != null ? nickname : u.mNickname;
        u.mAvatar = avatar != null ? avatar : u.mAvatar;
        return null;
    }

    private Object changePhone(ApiServer.Req r) {
        User u = me(r, true);
        String phone = phone(r.str("phone"));
        checkCode(phone, r.str("ver_code"));
        if (mUsers.values().stream().anyMatch(x -> x.mPhone.equals(phone) && x != u)) {
            throw new Fail("1002", "该手机号已被绑定");
        }
        u.mPhone = phone;
        return null;
    }

    private Object writtenOff(ApiServer.Req r) {
        User u = me(r, true);
        checkCode(u.mPhone, r.str("validateCode"));
        ApiServer.log("account " + u.mId + " written off, reason: " + r.str("reason"));
        return removeUser(u);
    }

    private Object removeUser(User u) {
        mUsers.remove(u.mId);
        mTokens.values().removeIf(id -> id == u.mId);
        mPosts.values().removeIf(p -> p.mOwner == u.mId);
        for (Fav f : new ArrayList<>(mFavs.values())) {
            if (f.user() == u.mId || !mPosts.containsKey(f.info())) {
                dropFav(f);
            }
        }
        return null;
    }

    private User me(ApiServer.Req r, boolean required) {
        String auth = r.header("Authorization");
        Integer id = auth != null && auth.startsWith("Bearer ") ? mTokens.get(auth.substring(7).trim()) : null;
        if (id == null && required) {
            throw new Fail("401", "请先登录");
        }
        return id == null ? null : mUsers.get(id);
    }

    private User user(int id) {
        User u = mUsers.get(id);
        if (u == null) {
            throw new Fail("404", "用户不存在");
        }
        return u;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.mId);
        o.addProperty("uuid", u.mUuid);
        o.addProperty("phone", u.mPhone);
        o.addProperty("nickname", u.mNickname);
        o.addProperty("status", "normal");
        o.addProperty("hx_id", u.mUuid.replace("-", ""));
        o.addProperty("avatar", u.mAvatar);
        return o;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("1002", "请输入正确的手机号");
        }
        return phone;
    }

    // ---- posts

    private Object create(ApiServer.Req r) {
        User u = me(r, true);
        Post p = new Post();
        p.mType = r.str("type");
        p.mTitle = r.str("title");
        if (!TYPES.contains(p.mType)) {
            throw new Fail("1002", "请选择发布类型");
        }
        if (p.mTitle == null || p.mTitle.isEmpty()) {
            throw new Fail("1002", "请输入标题");
        }
        p.mImgs = imgs(r, "imgs");
        p.mHuanImgs = imgs(r, "huan_imgs");
        if (p.mImgs.size() == 0 || (p.mType.equals("我想换") && p.mHuanImgs.size() == 0)) {
            throw new Fail("1002", "请上传物品图片");
        }
        p.mContent = orEmpty(r.str("content"));
        p.mAcq = r.str("acq_method") != null ? r.str("acq_method") : "自取和邮寄均可";
        p.mAddress = orEmpty(r.str("address"));
        p.mProvince = orEmpty(r.str("province"));
        p.mCity = orEmpty(r.str("city"));
        p.mArea = orEmpty(r.str("area"));
        p.mLat = dbl(r.str("latitude"));
        p.mLng = dbl(r.str("longitude"));
        p.mOwner = u.mId;
        p.mId = mNextPost++;
        p.mCreated = now();
        mPosts.put(p.mId, p);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.mId);
        return o;
    }

    private static JsonArray imgs(ApiServer.Req r, String key) {
        JsonArray out = new JsonArray();
        JsonElement in = r.mJson == null ? null : r.mJson.get(key);
        if (in == null || !in.isJsonArray()) {
            return out;
        }
        for (JsonElement e : in.getAsJsonArray()) {
            JsonObject src = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!src.has("key") || src.get("key").isJsonNull() || src.get("key").getAsString().isEmpty()) {
                throw new Fail("1002", "图片参数错误");
            }
            JsonObject img = new JsonObject();
            img.addProperty("type", src.has("type") && !src.get("type").isJsonNull() ? src.get("type").getAsString() : "image");
            img.add("key", src.get("key"));
            img.add("cover_key", src.has("cover_key") ? src.get("cover_key") : JsonNull.INSTANCE);
            out.add(img);
        }
        return out;
    }

    private Object list(ApiServer.Req r) {
        User me = me(r, "1".equals(r.str("is_mine")));
        String status = r.str("status");
        List<String> statuses = status == null ? null : Arrays.asList(status.split(","));
        String type = r.str("type");
        String acq = r.str("acq_method");
        String keyword = r.str("keyword");
        int tradeUser = num(r.str("trade_user_id"));
        List<Post> found = mPosts.values().stream()
                .filter(p -> statuses == null || statuses.contains(p.mStatus))
                .filter(p -> type == null || type.equals(p.mType))
                .filter(p -> acq == null || acq.equals(p.mAcq))
                .filter(p -> keyword == null || p.mTitle.contains(keyword) || p.mContent.contains(keyword))
                .filter(p -> me == null || !"1".equals(r.str("is_mine")) || p.mOwner == me.mId)
                .filter(p -> tradeUser == 0 || p.mTradeUser == tradeUser)
                .sorted(Comparator.comparingInt((Post p) -> p.mId).reversed())
                .collect(Collectors.toList());
        return page(r, found.stream().map(p -> item(p, me, r, false)).collect(Collectors.toList()));
    }

    private Object rec(ApiServer.Req r) {
        User me = me(r, false);
        List<Post> found = mPosts.values().stream().filter(p -> p.mStatus.equals("已发布"))
                .sorted(Comparator.comparingDouble((Post p) -> distance(p, r)).thenComparingInt(p -> -p.mId))
                .collect(Collectors.toList());
        return page(r, found.stream().map(p -> item(p, me, r, false)).collect(Collectors.toList()));
    }

    private Object deletePost(ApiServer.Req r, Post p) {
        if (p.mOwner != me(r, true).mId) {
            throw new Fail("1001", "只能删除自己发布的信息");
        }
        mPosts.remove(p.mId);
        new ArrayList<>(mFavs.values()).stream().filter(f -> f.info() == p.mId).forEach(f -> mFavs.remove(f.id()));
        return null;
    }

    private Object status(ApiServer.Req r, Post p) {
        User me = me(r, true);
        if (r.mJson == null || r.mJson.size() == 0) {
            throw new Fail("1002", "缺少参数");
        }
        boolean owner = p.mOwner == me.mId;
        String status = r.str("status");
        int tradeUser = num(r.str("trade_user_id"));
        boolean trade = tradeUser > 0 || r.str("trade_method") != null;
        if (owner) {
            if (status != null && !OWNER_STATUSES.contains(status)) {
                throw new Fail("1002", "状态错误");
            }
        } else if (status != null && !(status.equals("已结束") && p.mTradeUser == me.mId)) {
            throw new Fail("1001", "无权修改该信息");
        } else if (trade) {
            if (tradeUser > 0 && tradeUser != me.mId) {
                throw new Fail("1001", "无权修改该信息");
            }
            if (!p.mStatus.equals("已发布") || (p.mTradeUser != 0 && p.mTradeUser != me.mId)) {
                throw new Fail("1003", "该物品已有人申请");
            }
            if (p.mTradeUser == 0) {
                p.mWantNums++;
            }
            p.mTradeUser = me.mId;
        } else if (status == null) {
            throw new Fail("1001", "无权修改该信息");
        }
        if (owner && tradeUser > 0) {
            p.mTradeUser = tradeUser;
        }
        p.mTradeMethod = r.str("trade_method") != null ? r.str("trade_method") : p.mTradeMethod;
        p.mTradeAddress = r.str("trade_address") != null ? r.str("trade_address") : p.mTradeAddress;
        p.mTradePhone = r.str("trade_phone") != null ? r.str("trade_phone") : p.mTradePhone;
        p.mTradeDate = r.str("trade_date") != null ? r.str("trade_date") : p.mTradeDate;
        p.mStatus = status != null ? status : p.mStatus;
        return item(p, me, r, true);
    }

    private Object myNums(ApiServer.Req r) {
        User me = me(r, true);
        JsonObject o = new JsonObject();
        String[] keys = {"song_nums", "yao_nums", "huan_nums"};
        for (int i = 0; i < keys.length; i++) {
            String type = TYPES.get(i);
            o.addProperty(keys[i], mPosts.values().stream().filter(p -> p.mOwner == me.mId && p.mType.equals(type)).count());
        }
        return o;
    }

    private Post post(String id) {
        Post p = mPosts.get(num(id));
        if (p == null) {
            throw new Fail("404", "信息不存在");
        }
        return p;
    }

    private JsonObject item(Post p, User me, ApiServer.Req r, boolean details) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.mId);
        o.add("user", userJson(mUsers.get(p.mOwner)));
        o.addProperty("status", p.mStatus);
        o.addProperty("type", p.mType);
        o.addProperty("title", p.mTitle);
        o.addProperty("content", p.mContent);
        o.addProperty("acq_method", p.mAcq);
        o.addProperty("address", p.mAddress);
        o.addProperty("province", p.mProvince);
        o.addProperty("city", p.mCity);
        o.addProperty("area", p.mArea);
        o.addProperty("latitude", p.mLat);
        o.addProperty("longitude", p.mLng);
        o.addProperty("created_at", p.mCreated);
        o.addProperty("distance", distance(p, r));
        o.addProperty("fav_nums", p.mFavNums);
        o.addProperty("want_nums", p.mWantNums);
        o.addProperty("fav_id", me == null ? 0 : mFavs.values().stream()
                .filter(f -> f.user() == me.mId && f.info() == p.mId).mapToInt(Fav::id).findFirst().orElse(0));
        o.add("imgs", p.mImgs);
        o.add("huan_imgs", p.mHuanImgs);
        if (details) {
            o.addProperty("trade_user_id", p.mTradeUser);
            o.addProperty("trade_method", p.mTradeMethod);
            o.addProperty("trade_address", p.mTradeAddress);
            o.addProperty("trade_phone", p.mTradePhone);
            o.addProperty("trade_date", p.mTradeDate);
        }
        return o;
    }

    /** Metres from the caller's latitude/longitude headers, 0 when either side has no point. */
    private static double distance(Post p, ApiServer.Req r) {
        double lat = dbl(r.header("latitude"));
        double lng = dbl(r.header("longitude"));
        if ((lat == 0 && lng == 0) || (p.mLat == 0 && p.mLng == 0)) {
            return 0;
        }
        double dLat = Math.toRadians(p.mLat - lat);
        double dLng = Math.toRadians(p.mLng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.mLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    // ---- favourites

    private Object addFav(ApiServer.Req r, Post p) {
        User me = me(r, true);
        Fav fav = mFavs.values().stream().filter(f -> f.user() == me.mId && f.info() == p.mId).findFirst().orElse(null);
        if (fav == null) {
            fav = new Fav(mNextFav++, me.mId, p.mId, now());
            mFavs.put(fav.id(), fav);
            p.mFavNums++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", fav.id());
        return o;
    }

    private Object removeFav(ApiServer.Req r, Post p, String favId) {
        User me = me(r, true);
        Fav fav = mFavs.get(num(favId));
        if (fav == null || fav.info() != p.mId) {
            throw new Fail("404", "收藏不存在");
        }
        if (fav.user() != me.mId) {
            throw new Fail("1001", "只能取消自己的收藏");
        }
        dropFav(fav);
        return null;
    }

    private void dropFav(Fav fav) {
        mFavs.remove(fav.id());
        Post p = mPosts.get(fav.info());
        if (p != null) {
            p.mFavNums = Math.max(0, p.mFavNums - 1);
        }
    }

    private Object myFavs(ApiServer.Req r) {
        User me = me(r, true);
        List<JsonElement> rows = new ArrayList<>();
        List<Fav> favs = new ArrayList<>(mFavs.values());
        for (int i = favs.size() - 1; i >= 0; i--) {
            Fav f = favs.get(i);
            if (f.user() == me.mId && mPosts.containsKey(f.info())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id());
                o.addProperty("user_id", f.user());
                o.addProperty("created_at", f.created());
                o.add("info", item(mPosts.get(f.info()), me, r, false));
                rows.add(o);
            }
        }
        return page(r, rows);
    }

    // ---- uploads, configs, /sjsvoice

    private Object upload(ApiServer.Req r) {
        me(r, true);
        String type = r.str("type");
        ApiServer.Part part = r.mFiles.stream().filter(f -> "files".equals(f.name())).findFirst().orElse(null);
        if (part == null || part.data().length == 0) {
            throw new Fail("1002", "请选择文件");
        }
        if (!"image".equals(type) && !"video".equals(type)) {
            throw new Fail("1002", "文件类型错误");
        }
        Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(part.fileName());
        String key = type + "/" + UUID.randomUUID().toString().replace("-", "") + (ext.find() ? ext.group().toLowerCase() : "");
        mFiles.put(key, part.data());
        JsonObject o = new JsonObject();
        o.addProperty("file_path", key);
        o.addProperty("url", filePrefix(r) + key);
        return o;
    }

    private static String filePrefix(ApiServer.Req r) {
        String host = r.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + r.mEx.getLocalAddress().getPort()) + "/files/";
    }

    private Object configBase(ApiServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("file_url_prefix", filePrefix(r));
        JsonArray ads = new JsonArray();
        for (String position : new String[]{"index", "search", "rec", "kaiping"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("position", position);
            // the home feed gets an h5 ad (info_h5_ad) after every 5 posts; the other positions none
            ad.addProperty("use_which_ad", position.equals("index") ? "h5" : "none");
            ad.addProperty("split_nums", position.equals("index") ? 5 : -1);
            ads.add(ad);
        }
        o.add("ad_config", ads);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return o;
    }

    private Object operate(ApiServer.Req r, String key) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < OPERATE.length; i++) {
            if (OPERATE[i][0].equals(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("operate_id", List.of("index", "info_h5_ad", "kaiping-h5").indexOf(key) + 1);
                o.addProperty("img", "operate/" + (i + 1) + ".png");
                o.addProperty("title", OPERATE[i][1]);
                o.addProperty("url", filePrefix(r) + "operate/" + (i + 1) + ".html");
                o.addProperty("sort", list.size() + 1);
                o.addProperty("type", OPERATE[i][2]);
                o.addProperty("created_at", mStarted);
                o.addProperty("updated_at", mStarted);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw new Fail("404", "运营位不存在");
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private Object skills(ApiServer.Req r) {
        user(num(r.str("tutorId")));
        JsonObject o = new JsonObject();
        o.add("list", new JsonArray());
        return o;
    }

    private Object searchUsers(ApiServer.Req r) {
        String keyword = r.str("keyword");
        if (keyword == null) {
            throw new Fail("1002", "请输入关键词");
        }
        int page = Math.max(1, num(r.str("currentPage")));
        List<User> found = mUsers.values().stream()
                .filter(u -> u.mNickname.contains(keyword) || String.valueOf(u.mId).equals(keyword)).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (User u : found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.mId);
            o.addProperty("emId", u.mUuid.replace("-", ""));
            o.addProperty("nickName", u.mNickname);
            o.addProperty("userIcon", u.mAvatar);
            o.add("userLabelList", new JsonArray());
            o.addProperty("online", false);
            data.add(o);
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("haveNext", found.size() > page * 10);
        pageData.add("data", data);
        JsonObject o = new JsonObject();
        o.addProperty("keyword", keyword);
        o.add("pageData", pageData);
        return o;
    }

    // ---- helpers

    private static JsonObject page(ApiServer.Req r, List<? extends JsonElement> all) {
        int page = Math.max(1, num(r.str("page")));
        int limit = num(r.str("limit")) > 0 ? num(r.str("limit")) : 10;
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("limit", String.valueOf(limit));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("last_page", Math.max(1, (all.size() + limit - 1) / limit));
        o.add("list", list);
        return o;
    }

    private static int num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("1002", "参数错误: " + s);
        }
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("1002", "参数错误: " + s);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
