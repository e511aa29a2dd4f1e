/*
 * Chat screen for one conversation that also shows the traded item the chat is about and an action
 * button whose label follows the item's status and the user's role. initView reads the peer id and
 * the item JSON from the intent, adds a ChatFragment for that conversation, registers a provider
 * of names and avatars, and deletes messages flagged "messageRoomTxt". setHead draws the item
 * header from the JSON and calls getDetails, whose server reply goes to changeStatus; changeStatus
 * stores it in mData, which onClick and showTips then read. Bus events for submit, agree and end
 * send a fixed text to the peer and refetch, and onReceMessage refetches when those same texts
 * arrive, so both sides' buttons follow the same server state.
 */
package com.talvelor.xiansong.ui.activity.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.DetailsData;
import com.talvelor.xiansong.data.UserInfo;
import com.talvelor.xiansong.data.message.MessageExtInfoData;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.dialog.CommonDialog;
import com.talvelor.xiansong.event.AgreeEvent;
import com.talvelor.xiansong.event.EndEvent;
import com.talvelor.xiansong.event.MessageEvent;
import com.talvelor.xiansong.event.SendMessageEvent;
import com.talvelor.xiansong.event.SubmitEvent;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.TipsManager;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.popuwindow.BuyPopup;
import com.talvelor.xiansong.popuwindow.OrderDetailsPopup;
import com.talvelor.xiansong.requestData.RequestUpdateData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.GlideUtils;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 与单个用户聊天
 */
@ViewMapping(R.layout.activity_chat)
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChatActivity";

    /**
     * Conversation id of the peer, from the "chatId" extra; it is the fragment's conversation, the
     * recipient of every message sent here and the key for the title lookup.
     */
    private String id;
    private ChatFragment chatFragment;
    private EMConversation conversation;
    private String mMsgId;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.more_image)
    View mMoreView;
    @BindView(R.id.tag_image)
    ImageView mTagImage;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.icon_layout)
    LinearLayout mIconLayout;
    @BindView(R.id.order_layout)
    View mOrderInfoView;
    @BindView(R.id.ok_text)
    TextView mOkText;
    /**
     * Side length in scaled pixels of each item thumbnail; set in initView and used both for the
     * layout params and for the image load size.
     */
    private int mWidth;
    /**
     * Raw item JSON from the "chatExtDetails" extra; setHead parses it, the fragment receives it,
     * and each message this screen sends carries it unchanged as "coverExt".
     */
    private String mOrderDetails;
    private BuyPopup mBuyPopup;
    /**
     * Latest item details from the server, null until the first successful getDetails; while it is
     * null, taps on the action button do nothing.
     */
    private DetailsData mData;
    private OrderDetailsPopup mOrderDetailsPopup;
    /**
     * Item id parsed from mOrderDetails in setHead; getDetails queries with it, so it stays 0 when
     * there was no JSON to parse.
     */
    private int mId;
    /**
     * One layout params object shared by all thumbnails: mWidth by mWidth with a scaled right
     * margin of 20 to space them apart.
     */
    private LinearLayout.LayoutParams smallLp;
    private String flag = "0";
    private int mSize = AutoUtils.getValue(173.0F);

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        mWidth = AutoUtils.getValue(160.0F);
        smallLp = new LinearLayout.LayoutParams(mWidth, mWidth);
        smallLp.rightMargin = AutoUtils.getValue(20.0F);

        // These two extras are the only inputs; without "chatExtDetails" setHead skips everything
        // and the header and button are never filled.
        Intent intent = getIntent();
        id = intent.getStringExtra("chatId");
        mOrderDetails = intent.getStringExtra("chatExtDetails");

        initTitle();
        initClick();
        initPopup();

        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("conversationId", id);
        args.putString("mOrderDetails", mOrderDetails);
        args.putInt("chatType", 1);
        args.putBoolean("chatType", true);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // Tells the chat UI how to show each sender: the signed-in user's own IM id (matched
        // ignoring case) takes nickname and avatar from UserManager, any other id takes them from
        // the local database with the avatar key prefixed by the file URL, and an id not found
        // there yields null.
        EaseIM.getInstance().setUserProvider(username -> {
            EaseUser[] easeUser = new EaseUser[1];
            if (username.equalsIgnoreCase(UserManager.getEmId())) {
                easeUser[0] = new EaseUser(username);
                easeUser[0].setNickname(UserManager.getsUserInfo().nickname);
                easeUser[0].setAvatar(UserManager.getAvatar());
            } else {
                MessageExtInfoData userInfo = UserDBOperation.getExtDataById(username);
                if (userInfo != null) {
                    easeUser[0] = new EaseUser(username);
                    easeUser[0].setNickname(userInfo.nickname);
                    easeUser[0].setAvatar(ConfigManager.getFileUrl() + userInfo.avatar);
                }
            }

            return easeUser[0];
        });
        removeMessage();
    }

    /**
     * The title is the peer's name looked up locally by conversation id.
     */
    private void initTitle() {
        mTitleView.setText(UserDBOperation.getNameById(id));
    }

    private void initPopup() {
        mBuyPopup = new BuyPopup(mContext);
        mOrderDetailsPopup = new OrderDetailsPopup(mContext);
    }

    /**
     * Asks whether the exchange is finished. The first callback sets the item's status to "已结束" on
     * the server for mData.id and refetches on success so the button relabels, or shows the
     * server's message on failure; the second callback does nothing.
     */
    private void showTips() {
        CommonDialog.showNoContentDialog("当前物品置换是否已经完结?", "已完结", "进行中", () -> {
            RequestUpdateData updateData = new RequestUpdateData("已结束");
            API.updateStatus(mData.id, GSON.toJson(updateData), data -> {
                if (data.check()) {
                    getDetails();
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            });
        }, () -> {
        });
    }

    /**
     * Builds the item header from mOrderDetails and then fetches live details; with an empty JSON
     * string it does nothing, so mData stays null and the action button stays inert.
     */
    private void setHead() {
        if (!TextUtils.isEmpty(mOrderDetails)) {
            DetailsData data = GSON.fromJson(mOrderDetails, DetailsData.class);
            mId = data.id;
            // An item type outside these three keeps whatever icon the layout already had.
            switch (data.type) {
                case "我想要":
                    mTagImage.setImageResource(R.mipmap.item_yao_icon);
                    break;
                case "我想送":
                    mTagImage.setImageResource(R.mipmap.item_song_icon);
                    break;
                case "我想换":
                    mTagImage.setImageResource(R.mipmap.item_change_icon);
                    break;
            }
            mTitleText.setText(data.title);
            mContentText.setText("配送方式: " + data.acq_method);
            // Old thumbnails are removed first so that calling this again does not append
            // duplicates.
            if (mIconLayout.getChildCount() > 0) {
                mIconLayout.removeAllViews();
            }
            if (data.imgs != null && data.imgs.size() > 0) {
                // At most three thumbnails: with five images only indexes 0 to 2 are drawn, with
                // two both are.
                for (int i = 0; i < (data.imgs.size() > 3 ? 3 : data.imgs.size()); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(smallLp);
                    // Keys containing "http" are used as full URLs; other keys are appended to the
                    // file server URL, and video keys also get a query asking the server for a
                    // video snapshot so a still frame is shown.
                    if (data.imgs.get(i).type.equals("video")) {
                        GlideUtils.loadCornersImage(mContext, imageView,
                                data.imgs.get(i).key.contains("http") ?
                                        data.imgs.get(i).key :
                                        ConfigManager.getFileUrl() + data.imgs.get(i).key + "?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto",
                                mWidth, mWidth, AutoUtils.getValue(25.0F), 0);
                    } else {
                        GlideUtils.loadCornersImage(mContext, imageView,
                                data.imgs.get(i).key.contains("http") ?
                                        data.imgs.get(i).key :
                                        ConfigManager.getFileUrl() + data.imgs.get(i).key,
                                mWidth, mWidth, AutoUtils.getValue(25.0F), 0);
                    }
                    mIconLayout.addView(imageView);
                }
            }

            // The header comes from the intent's copy of the item, while status and button come
            // from this fetch.
            getDetails();
        }
    }

    /**
     * Sets the action button from fresh details, choosing by role: owner (data.user.id is the
     * current user), trade partner (trade_user_id is the current user once trade_method is set),
     * bystander once a trade method is set, and anyone while no trade method exists.
     */
    private void changeStatus(DetailsData data) {
        mData = data;
        if (UserManager.getIntUserId() == data.user.id) {
            // For the owner, a published item with no trade method yet gets no button; every other
            // status shows one.
            if (data.status.equals("已发布")) {
                if (TextUtils.isEmpty(data.trade_method)) {
                    mOkText.setVisibility(View.GONE);
                } else {
                    mOkText.setVisibility(View.VISIBLE);
                    mOkText.setText("待同意");
                }
            } else if (data.status.equals("置换中")) {
                mOkText.setVisibility(View.VISIBLE);
                mOkText.setText("待完结");
            } else if (data.status.equals("已结束")) {
                mOkText.setVisibility(View.VISIBLE);
                mOkText.setText("已完结");
            } else {
                mOkText.setVisibility(View.VISIBLE);
                mOkText.setText("查看详情");
            }
        } else {
            if (!TextUtils.isEmpty(data.trade_method)) {
                // The trade partner gets the same labels as the owner for each status, plus the
                // one-time reminder below.
                if (data.trade_user_id == UserManager.getIntUserId()) {
                    if (data.status.equals("已发布")) {
                        mOkText.setVisibility(View.VISIBLE);
                        mOkText.setText("待同意");
                    } else if (data.status.equals("置换中")) {
                        mOkText.setVisibility(View.VISIBLE);
                        mOkText.setText("待完结");
                        // The reminder fires once per item: once trade_date, parsed with
                        // TOTAL_DATE_TIME_6, is earlier than the current time in ms, the dialog
                        // opens and the id is recorded in TipsManager so later refreshes skip it.
                        // An empty trade_date never triggers it.
                        if (mData != null && !TextUtils.isEmpty(String.valueOf(mData.id)) &&
                                !TipsManager.has(String.valueOf(mData.id)) &&
                                !TextUtils.isEmpty(data.trade_date) &&
                                System.currentTimeMillis() > TimeUtils.getTime(data.trade_date, TimeUtils.TOTAL_DATE_TIME_6)) {
                            showTips();
                            TipsManager.addTips(String.valueOf(mData.id));
                        }
                    } else if (data.status.equals("已结束")) {
                        mOkText.setVisibility(View.VISIBLE);
                        mOkText.setText("已完结");
                    } else {
                        mOkText.setVisibility(View.VISIBLE);
                        mOkText.setText("查看详情");
                    }
                } else {
                    // A bystander only gets a new text for "置换中" or "已结束"; visibility is left as
                    // it was, and for any other status the label is untouched.
                    if (data.status.equals("置换中")) {
                        mOkText.setText("该商品正在置换中");
                    } else if (data.status.equals("已结束")) {
                        mOkText.setText("该商品已完结");
                    }
                }
            } else {
                // With no trade method yet, the label offers the opposite of the post's type, e.g.
                // a "我想要" post shows "确定想送".
                switch (data.type) {
                    case "我想要":
                        mOkText.setText("确定想送");
                        break;
                    case "我想送":
                        mOkText.setText("确定想要");
                        break;
                    case "我想换":
                        mOkText.setText("确定想换");
                        break;
                }

            }
        }
    }

    /**
     * Fetches details for mId asynchronously and hands them to changeStatus; a reply that fails
     * its check is dropped without notice, leaving the previous mData and button state.
     */
    private void getDetails() {
        API.getDetails(mId, data -> {
            if (data.check()) {
                changeStatus(data.data);
            }
        });
    }

    /**
     * Sends the fixed text to the peer, with the user's profile as "userExt" and the item JSON as
     * "coverExt", then refetches. The peer's onReceMessage matches on this exact text, so changing
     * it here stops the peer's refresh.
     */
    @Event(runOn = ThreadType.MAIN)
    void onSubmitEvent(SubmitEvent event) {
        EMMessage message = EMMessage.createTxtSendMessage("我已经确认邮寄方式啦", UserManager.getEmId());
        message.setTo(id);
        UserInfo userInfo = UserManager.getsUserInfo();
        message.setAttribute("userExt", Const.GSON.toJson(userInfo));
        message.setAttribute("coverExt", mOrderDetails);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        EMClient.getInstance().chatManager().sendMessage(message);
        getDetails();

    }

    /**
     * Same message flow as onSubmitEvent, with the agree text that onReceMessage also matches.
     */
    @Event(runOn = ThreadType.MAIN)
    void onAgreeEvent(AgreeEvent event) {
        EMMessage message = EMMessage.createTxtSendMessage("我已经同意你的邮寄方式啦", UserManager.getEmId());
        message.setTo(id);
        UserInfo userInfo = UserManager.getsUserInfo();
        message.setAttribute("userExt", Const.GSON.toJson(userInfo));
        message.setAttribute("coverExt", mOrderDetails);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        EMClient.getInstance().chatManager().sendMessage(message);
        getDetails();
    }

    /**
     * Same message flow with the end text, and it also shows the report button.
     */
    @Event(runOn = ThreadType.MAIN)
    void onEndEvent(EndEvent event) {
        EMMessage message = EMMessage.createTxtSendMessage("该商品已完结", UserManager.getEmId());
        message.setTo(id);
        UserInfo userInfo = UserManager.getsUserInfo();
        message.setAttribute("userExt", Const.GSON.toJson(userInfo));
        message.setAttribute("coverExt", mOrderDetails);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        EMClient.getInstance().chatManager().sendMessage(message);
        mMoreView.setVisibility(View.VISIBLE);
        getDetails();
    }


    private void initClick() {
        mBackView.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
    }

    /**
     * Deletes each message in this conversation whose boolean attribute "messageRoomTxt" is true;
     * getConversation is asked to create the conversation if it does not exist yet. If anything
     * was removed, a SendMessageEvent is posted so onNewMessage refreshes the list.
     */
    private void removeMessage() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.Chat, true);
        List<EMMessage> list = conversation.getAllMessages();
        boolean isremove = false;
        for (int i = 0; i < list.size(); i++) {
            // Reading the attribute can throw, e.g. for a message without it; the catch is inside
            // the loop, so one failure does not stop the remaining messages from being checked.
            try {
                if (list.get(i).getBooleanAttribute("messageRoomTxt")) {
                    conversation.removeMessage(list.get(i).getMsgId());
                    isremove = true;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        if (isremove) {
            Const.BUS.post(new SendMessageEvent());
        }
    }

    @Override
    protected void clear() {
        if (conversation != null && !TextUtils.isEmpty(mMsgId)) {
            conversation.removeMessage(mMsgId);
        }
    }

    /**
     * setHead needs mOrderDetails and smallLp from initView, so it must run after initView.
     */
    @Override
    protected void initData() {
        super.initData();

        setHead();
    }

    /**
     * Refreshes the shown messages; the null check skips the refresh while the fragment's list
     * layout is not available.
     */
    @Event(runOn = ThreadType.MAIN)
    void onNewMessage(SendMessageEvent event) {
        if (chatFragment.getMessageListLayout() != null) {
            chatFragment.getMessageListLayout().refreshMessages();
        }
    }

    /**
     * Refetches the item when an incoming text contains any of the three phrases the event
     * handlers above send; other messages and a null text are ignored.
     */
    @Event(runOn = ThreadType.MAIN)
    void onReceMessage(MessageEvent event) {
        if (event.message != null && event.message.contains("我已经确认邮寄方式啦")) {
            getDetails();
        } else if (event.message != null && event.message.contains("我已经同意你的邮寄方式啦")) {
            getDetails();
        } else if (event.message != null && event.message.contains("该商品已完结")) {
            getDetails();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Taps inside the double-click window are dropped. Confirming the report dialog only shows a
     * toast and sends no request.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mMoreView) {
            CommonDialog.showDialog("举报", "举报该用户", "举报", "取消", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ToastUtil.showMessage("举报成功");
                }
            }, null);
        } else if (v == mOkText) {
            // Both popups get the latest item first. For a published item, the owner, or anyone
            // once a trade method exists, sees the order details, and otherwise the buy popup
            // opens. For any other status, only the owner or the trade partner sees the details,
            // and others get nothing. Until the item has loaded (or with no item) a tap does
            // nothing.
            if (mData == null) {
                return;
            }
            mBuyPopup.setData(mData);
            mOrderDetailsPopup.setData(mData);
            if (mData.status.equals("已发布")) {
                if (UserManager.getIntUserId() == mData.user.id) {
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(true)
                            .hasShadowBg(true)
                            .asCustom(mOrderDetailsPopup)
                            .show();
                } else {
                    if (!TextUtils.isEmpty(mData.trade_method)) {
                        new XPopup.Builder(mContext)
                                .moveUpToKeyboard(true)
                                .enableDrag(true)
                                .isViewMode(true)
                                .isDestroyOnDismiss(true)
                                .hasShadowBg(true)
                                .asCustom(mOrderDetailsPopup)
                                .show();
                    } else {
                        new XPopup.Builder(mContext)
                                .moveUpToKeyboard(true)
                                .enableDrag(true)
                                .isViewMode(true)
                                .isDestroyOnDismiss(true)
                                .hasShadowBg(true)
                                .asCustom(mBuyPopup)
                                .show();
                    }
                }
            } else {
                if (UserManager.getIntUserId() == mData.user.id) {
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(true)
                            .enableDrag(true)
                            .isViewMode(true)
                            .isDestroyOnDismiss(true)
                            .hasShadowBg(true)
                            .asCustom(mOrderDetailsPopup)
                            .show();
                } else {
                    if (!TextUtils.isEmpty(mData.trade_method) && mData.trade_user_id == UserManager.getIntUserId()) {
                        new XPopup.Builder(mContext)
                                .moveUpToKeyboard(true)
                                .enableDrag(true)
                                .isViewMode(true)
                                .isDestroyOnDismiss(true)
                                .hasShadowBg(true)
                                .asCustom(mOrderDetailsPopup)
                                .show();
                    }
                }
            }
        }
    }
}
