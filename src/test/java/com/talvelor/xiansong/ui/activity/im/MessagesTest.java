/*
 * Robolectric tests that drive the messaging screens end to end: the conversation list, a chat
 * opened from a post, the trade dialogs that settle a post, and the chat settings. The helpers
 * switch the single logged-in account with as(), create and re-read posts through Const.API, and
 * build each activity with the intent extras it expects. After each action they call
 * TestSupport.settle, so assertions see the finished UI. Each test alternates as() calls to act as
 * owner, partner or bystander, so the order of those calls decides whose view an assertion checks.
 */
package com.talvelor.xiansong.ui.activity.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.db.im.UserEntity;
import com.talvelor.xiansong.manage.TipsManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.activity.DetailsActivity;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.im.chat.ChatActivity;
import com.talvelor.xiansong.ui.activity.im.conversation.MessageActivity;
import com.talvelor.xiansong.util.EmUtils;
import com.talvelor.xiansong.util.RegisterHx;
import com.talvelor.xiansong.util.gif.RichText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: conversations, chat with a poster, settling a trade, chat settings; against the API
 * stand-in and the in-process IM stand-in (one IM account logged in at a time).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void consented() {
        // The IM client is initialised before every test so that as() can log an account in.
        RegisterHx.initHX();
    }

    @After
    public void imLogout() {
        // Logging out after every test means the next test starts with no current IM user.
        EmUtils.loginOut();
    }

    /** Logs the phone's user into the app (API) and the IM, as VerificationCodeActivity does; returns the IM id. */
    private static String as(String phone) {
        // Settling first lets work queued under the previous account finish before the switch. The
        // IM session and the stored user are both cleared before the new login, so UserManager and
        // EMClient end up naming the same account, which the assert below checks.
        TestSupport.settle();
        EmUtils.loginOut();
        UserManager.deleteUserInfo();
        TestSupport.login(phone);
        EmUtils.login();
        assertEquals(UserManager.getEmId(), EMClient.getInstance().getCurrentUser());
        return UserManager.getEmId();
    }

    /**
     * Releases a post of the given type with one image and blocks until the response id arrives.
     * The one-element array lets the callback write the id; it stays 0 until then, so waitFor
     * polls for a positive value.
     */
    private static int post(String type) {
        int[] id = new int[1];
        String body = "{\"type\":\"" + type + "\",\"title\":\"旧书\",\"content\":\"c\",\"acq_method\":\"自取和邮寄均可\","
                + "\"imgs\":[{\"key\":\"a.png\",\"type\":\"image\"}]}";
        // The response data is read as a map holding a numeric "id". Casting through Number
        // accepts whichever numeric type the parsed map holds.
        Const.API.release(body, () -> true, rsp -> id[0] = ((Number) ((Map<?, ?>) rsp.data).get("id")).intValue());
        TestSupport.waitFor(() -> id[0] > 0);
        return id[0];
    }

    /**
     * Fetches the post's current details and waits until they arrive. Tests call it again after
     * each trade step so they read the server's updated status rather than a cached copy.
     */
    private static DetailsData details(int id) {
        DetailsData[] data = new DetailsData[1];
        Const.API.getDetails(id, rsp -> data[0] = rsp.data);
        TestSupport.waitFor(() -> data[0] != null);
        return data[0];
    }

    /** A message from peer reaching the logged-in account (the IM stand-in's way to simulate one). */
    private static void receive(String from, String text, String coverExt) {
        // The message is addressed to the current user, and setFrom rewrites its sender, so it
        // arrives as if peer sent it.
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(from);
        // coverExt is attached only when given. It carries the post JSON that a conversation row
        // later hands to the chat; a null skips it, as for a sender with no post.
        if (coverExt != null) {
            message.setAttribute("coverExt", coverExt);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Settling lets message listeners update the screens before the caller asserts.
        TestSupport.settle();
    }

    /**
     * Builds a ChatActivity with the same two extras the details screen sends. Because it calls
     * details() each time, every opened chat shows the post's current trade state in its header.
     */
    private static ChatActivity chat(String peer, int postId) {
        Intent intent = new Intent().putExtra("chatId", peer).putExtra("chatExtDetails", Const.GSON.toJson(details(postId)));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestSupport.settle();
        return chat;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing. findViewById then returns null if the id is not
        // in that dialog.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** Clicks the view showing text (or its clickable parent) in the latest shown dialog. */
    private static void tapInDialog(String text) {
        // Rows and buttons often attach their listener to a parent, so the walk climbs from the
        // matched TextView to the first clickable ancestor. The text must be present and some
        // ancestor clickable.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.settle();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type whose text
     * equals text, or the first of that type when text is null. A non-null text assumes the type
     * is a TextView kind, because of the cast.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String lastText(String peer) {
        // The conversation with peer must exist and its last message must be a text message, or
        // the body cast fails.
        EMMessage last = EMClient.getInstance().chatManager().getConversation(peer).getLastMessage();
        return ((EMTextMessageBody) last.getBody()).getMessage();
    }

    /**
     * The list adds rows for messages arriving while it is shown, names peers from their IM EXT
     * data, and shows unread counts. Tapping a row with a post opens the chat with that post; a
     * row without one only shows a toast.
     */
    @Test
    public void conversationsShowThePeerAndUnreadCountAndATapOpensTheChatWithThePost() {
        // b logs in first so its profile exists. Then webuser stores plain text as its EXT, and a
        // logs in as the viewer.
        String b = as("13811000002");
        // a peer whose profile text, set from another client, is not JSON
        EmUtils.loginOut();
        EMClient.getInstance().login("webuser", "pw", null);
        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.EXT, "换书请留言", null);
        String a = as("13811000001");
        int id = post("我想送");
        String cover = Const.GSON.toJson(details(id));
        // Opening the message tab makes the list visible before any message arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        TestSupport.settle();
        ViewGroup list = main.findViewById(R.id.container);

        // a message arriving while the list shows (MessageEvent) adds the row; the name comes from the IM EXT
        receive(b, "你好", cover);
        receive("stranger", "无扩展", null);
        receive("webuser", "在吗", null);
        // The non-JSON EXT still yields a row, labelled with the raw IM id.
        assertNotNull(find(list, TextView.class, "webuser"));
        TextView name = find(list, TextView.class, "闲友0002");
        assertNotNull(name);
        // The row is the name's grandparent. The unread badge is the second child of the row's
        // third child, a path tied to the row layout.
        View row = (View) name.getParent().getParent();
        TextView unread = (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(2)).getChildAt(1);
        assertEquals("1", unread.getText().toString());
        // Receiving the message also stored b's nickname in the local user table.
        assertEquals("闲友0002", UserDBOperation.getNameById(b));

        ((View) find(list, TextView.class, "stranger").getParent().getParent()).performClick();
        // The stranger's message had no coverExt, so there is no post to open: a failure toast
        // appears and no activity starts.
        assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Tapping clears the unread count and passes the received coverExt back unchanged as
        // chatExtDetails.
        row.performClick();
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(b).getUnreadMsgCount());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b, next.getStringExtra("chatId"));
        assertEquals(cover, next.getStringExtra("chatExtDetails"));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("会话列表", text(messages, R.id.common_title_bar_title_text));
        assertNotNull(find(messages.findViewById(R.id.container), TextView.class, "闲友0002"));
        // a is only checked for non-null; the test needs that account logged in, not its id.
        assertNotNull(a);
    }

    /**
     * The poster's contact button opens a chat with the poster. Its header shows the post, and
     * every text or picture sent carries the post and the sender's profile in its ext.
     */
    @Test
    public void detailsButtonOpensTheChatWhereTextsAndPicturesCarryTheUserAndThePost() {
        String a = as("13811000011");
        int id = post("我想送");
        // b is the viewer; the chat target must be the poster a.
        String b = as("13811000012");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        TestSupport.settle();
        details.findViewById(R.id.ok_text).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(a, next.getStringExtra("chatId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        TestSupport.settle();
        // For a giving post the viewer's button reads as a request to take the item, and one image
        // is shown in the header.
        assertEquals("闲友0011", text(chat, R.id.common_title_bar_title_text));
        assertEquals("旧书", text(chat, R.id.title_text));
        assertEquals("配送方式: 自取和邮寄均可", text(chat, R.id.content_text));
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.icon_layout)).getChildCount());
        assertEquals("确定想要", text(chat, R.id.ok_text));

        ViewGroup container = chat.findViewById(R.id.container);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("还在吗");
        find(container, TextView.class, "发送").performClick();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(a).getLastMessage();
        assertEquals("还在吗", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The sent message's coverExt is the chatExtDetails string exactly, and userExt holds the
        // sender's JSON profile.
        assertEquals(next.getStringExtra("chatExtDetails"), sent.ext().get("coverExt"));
        assertTrue(((String) sent.ext().get("userExt")).contains("\"nickname\":\"闲友0012\""));

        // the extend menu: picture, video, camera (camera asks for the permission first)
        assertNotNull(find(container, TextView.class, "视频"));
        chat.findViewById(R.id.extend_item_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // Returning a file URI from the picker sends an IMAGE message, which carries the same
        // coverExt.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        sent = EMClient.getInstance().chatManager().getConversation(a).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(next.getStringExtra("chatExtDetails"), sent.ext().get("coverExt"));
        chat.findViewById(R.id.extend_item_take_picture).performClick();
        // Without the camera permission the first tap only toasts. After the grant, the same tap
        // starts an image-capture intent for a result.
        assertEquals("需要相机权限", ShadowToast.getTextOfLatestToast());
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.extend_item_take_picture).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());

        // a room text gets the app's own row (RichText) and is dropped when the chat opens again
        EMMessage room = EMMessage.createTxtSendMessage("room", b);
        room.setFrom(a);
        room.setAttribute("messageRoomTxt", true);
        EMClient.getInstance().chatManager().sendMessage(room);
        TestSupport.settle();
        String shownRoom = find(container, RichText.class, null).getText().toString();
        assertTrue(shownRoom.startsWith("我正在玩room") && shownRoom.contains("快来与我一起开黑吧"));
        chat(a, id);
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(a).getAllMessages()) {
            assertFalse(message.getMsgId().equals(room.getMsgId()));
        }

        // the post deleted since: the chat opens with what it was sent, and its button does nothing
        as("13811000011");
        boolean[] deleted = new boolean[1];
        Const.API.deleteInfo(id, rsp -> deleted[0] = rsp.check());
        TestSupport.waitFor(() -> deleted[0]);
        as("13811000012");
        ChatActivity gone = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        TestSupport.settle();
        int shown = ShadowDialog.getShownDialogs().size();
        gone.findViewById(R.id.ok_text).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * On a giving post the requester picks mail, the owner agrees, and the requester ends the
     * trade. Each step changes the server status, the header button and an automatic chat text.
     */
    @Test
    public void tradeIsAskedByMailAgreedByTheOwnerAndEndedByThePartner() {
        String a = as("13811000021");
        int id = post("我想送");
        String c = as("13811000023");
        String b = as("13811000022");
        ChatActivity chat = chat(a, id);
        chat.findViewById(R.id.ok_text).performClick();
        // The address fields stay hidden for the mail option, which needs no pickup place.
        assertEquals(View.GONE, inDialog(R.id.address_layout).getVisibility());
        inDialog(R.id.mail_image).performClick();
        inDialog(R.id.save_text).performClick();
        TestSupport.settle();
        DetailsData data = details(id);
        assertEquals("邮寄", data.trade_method);
        // The requester's user id is stored on the post as the trade partner.
        assertEquals(UserManager.getIntUserId(), data.trade_user_id);
        assertEquals("待同意", text(chat, R.id.ok_text));
        assertEquals("我已经确认邮寄方式啦", lastText(a));

        as("13811000021");
        // The owner's chat is with b; the same pending state shows on the owner's side, and the
        // dialog now offers to agree.
        chat = chat(b, id);
        assertEquals("待同意", text(chat, R.id.ok_text));
        chat.findViewById(R.id.ok_text).performClick();
        assertEquals("同意", ((TextView) inDialog(R.id.save_text)).getText().toString());
        inDialog(R.id.save_text).performClick();
        TestSupport.settle();
        assertEquals("置换中", details(id).status);
        assertEquals("待完结", text(chat, R.id.ok_text));
        assertEquals("我已经同意你的邮寄方式啦", lastText(b));

        as("13811000023");
        // c, a third account, sees only a notice that the item is being traded.
        assertEquals("该商品正在置换中", text(chat(a, id), R.id.ok_text));

        as("13811000022");
        chat = chat(a, id);
        assertEquals("待完结", text(chat, R.id.ok_text));
        chat.findViewById(R.id.ok_text).performClick();
        assertEquals("完结", ((TextView) inDialog(R.id.save_text)).getText().toString());
        inDialog(R.id.save_text).performClick();
        TestSupport.settle();
        assertEquals("已结束", details(id).status);
        assertEquals("已完结", text(chat, R.id.ok_text));
        assertEquals("该商品已完结", lastText(a));
        // c is only checked for non-null; its login existed to test the bystander view.
        assertNotNull(c);
    }

    /**
     * On a wanted post the offering user must give a pickup time and an address. After the stored
     * date has passed, the partner is asked once whether the trade is finished.
     */
    @Test
    public void pickupNeedsTimeAndAddressAndThePartnerIsAskedOnceAfterTheDate() {
        String a = as("13811000031");
        int id = post("我想要");
        TestSupport.settle();
        String b = as("13811000032");
        ChatActivity chat = chat(a, id);
        assertEquals("确定想送", text(chat, R.id.ok_text));
        chat.findViewById(R.id.ok_text).performClick();
        assertEquals(View.VISIBLE, inDialog(R.id.address_layout).getVisibility());
        // The trade dialog's save view is kept because the date picker opens a later dialog. After
        // that, inDialog and tapInDialog target the picker, while save and getRootView still reach
        // the trade dialog.
        View save = inDialog(R.id.save_text);
        save.performClick();
        assertEquals("请填写取货时间", ShadowToast.getTextOfLatestToast());
        EditText month = (EditText) inDialog(R.id.month_edit);
        // Tapping the time field opens a picker. Saving it without changes fills in today's date
        // followed by a time.
        month.performClick();
        TestSupport.settle();
        inDialog(R.id.save_text).performClick();
        TestSupport.settle();
        assertTrue(month.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
        save.performClick();
        assertEquals("请填写自取地址", ShadowToast.getTextOfLatestToast());
        // A past date is entered so that the partner's later visit falls after the trade date.
        month.setText("2020-01-02 10:00:00");
        ((EditText) save.getRootView().findViewById(R.id.address_edit)).setText("北门");
        ((EditText) save.getRootView().findViewById(R.id.phone_edit)).setText("13811000032");
        save.performClick();
        TestSupport.settle();
        DetailsData data = details(id);
        assertEquals("自取", data.trade_method);
        assertEquals("北门", data.trade_address);
        assertEquals("2020-01-02 10:00:00", data.trade_date);
        assertEquals("待同意", text(chat, R.id.ok_text));

        as("13811000031");
        chat = chat(b, id);
        chat.findViewById(R.id.ok_text).performClick();
        // The owner's dialog shows the invitation section for a pickup trade.
        assertEquals(View.VISIBLE, inDialog(R.id.invite_layout).getVisibility());
        inDialog(R.id.save_text).performClick();
        TestSupport.settle();
        assertEquals("置换中", details(id).status);

        // the partner, after the trade date: asked once whether it is finished
        as("13811000032");
        // No tip is recorded for this post yet, so the next chat opening shows the question.
        assertFalse(TipsManager.has(String.valueOf(id)));
        chat(a, id);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "当前物品置换是否已经完结?"));
        // Answering that the trade is still in progress records a tip keyed by the post id. The
        // second opening then shows no new dialog, and the status stays unchanged.
        tapInDialog("进行中");
        assertTrue(TipsManager.has(String.valueOf(id)));
        int shown = ShadowDialog.getShownDialogs().size();
        chat(a, id);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("置换中", details(id).status);
    }

    /**
     * The owner's open chat reloads its header when a trade text arrives, after the partner
     * changed the post's status directly through the API.
     */
    @Test
    public void aReceivedTradeTextReloadsTheChatHeader() {
        String a = as("13811000041");
        int id = post("我想要");
        as("13811000042");
        // The request body is built while b is logged in, so getIntUserId gives b's numeric id.
        String ask = "{\"trade_user_id\":" + UserManager.getIntUserId() + ",\"trade_method\":\"邮寄\"}";
        String b = UserManager.getEmId();
        as("13811000041");
        ChatActivity chat = chat(b, id);
        // Before any request the owner has no trade button.
        assertEquals(View.GONE, chat.findViewById(R.id.ok_text).getVisibility());
        as("13811000042");
        boolean[] done = new boolean[1];
        Const.API.updateStatus(id, ask, rsp -> done[0] = rsp.check());
        TestSupport.waitFor(() -> done[0]);
        as("13811000041");
        receive(b, "我已经确认邮寄方式啦", null);
        TestSupport.settle();
        assertEquals("待同意", text(chat, R.id.ok_text));
        assertNotNull(a);
    }

    /**
     * Blocking the peer drops its incoming messages, unblocking restores delivery, and deleting
     * the history removes the conversation. An unknown peer closes the screen.
     */
    @Test
    public void chatSettingsBlockAndUnblockThePeerAndDeleteTheHistory() {
        String b = as("13811000052");
        String a = as("13811000051");
        // The peer's local row gives the settings screen a name to show.
        UserDBOperation.setUser(new UserEntity(null, b, "{\"nickname\":\"闲友0052\"}"));
        receive(b, "你好", null);
        Intent intent = new Intent().putExtra("chatId", b);
        MessageSettingActivity setting = Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get();
        TestSupport.settle();
        assertEquals("聊天设置", text(setting, R.id.common_title_bar_title_text));
        View black = setting.findViewById(R.id.black_switch_image);
        assertFalse(black.isSelected());
        black.performClick();
        // Blocking asks for confirmation; the switch turns on only after the dialog button is
        // tapped.
        tapInDialog("加入黑名单");
        assertTrue(black.isSelected());
        int count = EMClient.getInstance().chatManager().getConversation(b).getAllMessages().size();
        receive(b, "还在吗", null);
        // While blocked, the message count stays the same.
        assertEquals(count, EMClient.getInstance().chatManager().getConversation(b).getAllMessages().size());

        // A fresh screen reads the stored block state. Unblocking takes effect on the tap, with no
        // dialog.
        setting = Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get();
        TestSupport.settle();
        black = setting.findViewById(R.id.black_switch_image);
        assertTrue(black.isSelected());
        black.performClick();
        assertFalse(black.isSelected());
        receive(b, "在吗", null);
        assertEquals(count + 1, EMClient.getInstance().chatManager().getConversation(b).getAllMessages().size());

        setting.findViewById(R.id.delete_message_text).performClick();
        tapInDialog("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion the IM has no conversation with b at all.
        assertNull(EMClient.getInstance().chatManager().getConversation(b));

        setting = Robolectric.buildActivity(MessageSettingActivity.class, new Intent().putExtra("chatId", "nobody")).setup().get();
        // A chatId with no local user row gives a data error toast, and the activity finishes.
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertNotNull(a);

        // the peer saved again under a new name, and a user saved without ext data: the chat title follows the rows
        UserDBOperation.setUser(new UserEntity(null, b, "{\"nickname\":\"闲友新名\"}"));
        assertEquals("闲友新名", UserDBOperation.getNameById(b));
        UserDBOperation.setUser(new UserEntity(null, "noext", ""));
        assertNull(UserDBOperation.getExtDataById("noext"));
        assertEquals("聊天", UserDBOperation.getNameById("noext"));
    }
}
