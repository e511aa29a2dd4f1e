/*
 * Shows the conversation list, optionally topped by a header with horizontal room and people
 * lists; the "needHead" argument controls the header and defaults to true. The fragment is
 * registered on the app bus while its view exists: a MessageEvent reloads the list at once, while
 * a SendMessageEvent only sets needRefresh so the reload waits for onResume. Each onResume
 * installs a user provider that resolves nicknames and avatars from the current user, then the
 * local ext store, and otherwise starts a remote fetch that saves the result and reloads the list.
 * Tapping a conversation marks it read and opens chat using the "coverExt" of its last message.
 */
package com.talvelor.xiansong.ui.activity.im.conversation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParseException;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.MessagePeopleHeadAdapter;
import com.talvelor.xiansong.adapter.MessageRoomHeadAdapter;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.message.MessageExtInfoData;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.db.im.UserEntity;
import com.talvelor.xiansong.event.MessageEvent;
import com.talvelor.xiansong.event.SendMessageEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.AvatarUtils;

import java.util.Map;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;

/**
 * 会话界面
 */

public class MessageFragment extends EaseConversationListFragment implements Const {

    private RecyclerView mRecentlyRoomRecycler;
    private MessageRoomHeadAdapter mMessageRoomAdapter;

    private RecyclerView mRecentlyPeopleRecycler;
    private MessagePeopleHeadAdapter mMessagePeopleAdapter;

    private LinearLayout mRecentlyPeopleLayout;

    /**
     * Set by onSendMessage and cleared in onResume once the list has been reloaded.
     */
    private boolean needRefresh = false;
    /**
     * Read once in initView and again in onRefresh; only getArguments can turn it off.
     */
    private boolean needShowHead = true;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with onDestroyView, so bus events only arrive while
        // conversationListLayout exists.
        BUS.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        BUS.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before the check below, because the flag is true until the arguments say
        // otherwise.
        initArgument();
        initAttrs();
        if (needShowHead) {
            initHead();
            initRecycler();
            queryEaseMobHomeInfo();
        }
    }

    private void initArgument() {
        if (getArguments() != null) {
            needShowHead = getArguments().getBoolean("needHead", true);
        }
    }

    private void initAttrs() {
        //you can modify title, content textSize and color here
        //您可以修改会话标题和内容的文字大小和颜色
        conversationListLayout.setTitleTextSize((int) EaseCommonUtils.dip2px(mContext, 14));
        conversationListLayout.setDateTextSize((int) EaseCommonUtils.dip2px(mContext, 11));
        conversationListLayout.setContentTextSize((int) EaseCommonUtils.dip2px(mContext, 14));
        conversationListLayout.setTitleTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        conversationListLayout.setDateTextColor(ContextCompat.getColor(mContext, R.color.black_40));

    }

    private void initHead() {
        // Inflated with no parent, so the full-width, wrap-height layout params are set explicitly
        // below.
        View header = LayoutInflater.from(mContext).inflate(R.layout.head_message_layout, null);

        EaseRecyclerView recyclerView = conversationListLayout.getRecycler();
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置头部
        recyclerView.addHeaderView(header);
        // Shown by the list adapter when there are no conversations.
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.message_no_data_layout);
        mRecentlyRoomRecycler = header.findViewById(R.id.recently_room_recycler);
        mRecentlyPeopleRecycler = header.findViewById(R.id.recently_people_recycler);
        mRecentlyPeopleLayout = header.findViewById(R.id.recently_people_layout);

    }

    private void initRecycler() {
        mRecentlyRoomRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mMessageRoomAdapter = new MessageRoomHeadAdapter(mContext);
        // Each adapter is wrapped in RCWrapperAdapter, while the inner adapter is kept in the
        // field.
        mRecentlyRoomRecycler.setAdapter(new RCWrapperAdapter(mMessageRoomAdapter));

        mRecentlyPeopleRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mMessagePeopleAdapter = new MessagePeopleHeadAdapter(mContext);
        mRecentlyPeopleRecycler.setAdapter(new RCWrapperAdapter(mMessagePeopleAdapter));
    }

    private void initInfo() {
        try {
            // Replaced on every onResume. It handles three cases: the current user's id (ignoring
            // case) takes its nickname and avatar from UserManager; an id with stored ext data
            // takes its nickname and an AvatarUtils image; any other id starts setInfo and this
            // call returns null.
            EaseIM.getInstance().setUserProvider(username -> {
                // A one-element array lets the lambda assign the result before returning it.
                EaseUser easeUser[] = new EaseUser[1];
                if (username.equalsIgnoreCase(UserManager.getEmId())) {
                    easeUser[0] = new EaseUser(username);
                    easeUser[0].setNickname(UserManager.getsUserInfo().nickname);
                    easeUser[0].setAvatar(UserManager.getAvatar());
                } else {
                    MessageExtInfoData extDataById = UserDBOperation.getExtDataById(username);
                    if (extDataById != null) {
                        easeUser[0] = new EaseUser(username);
                        easeUser[0].setNickname(extDataById.nickname);
                        easeUser[0].setAvatar(AvatarUtils.getImage(extDataById.avatar));
                    } else {
                        setInfo(username);
                    }
                }
                return easeUser[0];
            });
        } catch (Exception e) {
        }
    }


    private void setInfo(String username) {
        // The lasting effect of a successful fetch is the row written by setUser plus the list
        // reload, after which the provider's local lookup finds this user.
        EaseUser easeUser[] = new EaseUser[1];
        String[] usernames = {username};
        // Only the EXT attribute is requested, because that is the JSON parsed below.
        EMUserInfo.EMUserInfoType[] userInfoType = {EMUserInfo.EMUserInfoType.EXT};
        EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(usernames, userInfoType, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                // The work is posted to the UI thread because it reloads conversationListLayout.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserEntity userEntity = new UserEntity();
                        userEntity.setEmId(username);
                        easeUser[0] = new EaseUser();
                        // With no entry for this username, or ext text that is not JSON, the name
                        // stays unresolved.
                        EMUserInfo emUserInfo = value.get(username);
                        MessageExtInfoData messageExtInfoData = null;
                        try {
                            messageExtInfoData = GSON.fromJson(emUserInfo == null ? null : emUserInfo.getExt(), MessageExtInfoData.class);
                        } catch (JsonParseException e) {
                        }
                        // The row is only stored and the list only reloaded when the parse
                        // succeeds. Otherwise nothing is saved, so the next lookup for this user
                        // fetches again.
                        if (messageExtInfoData != null) {
                            easeUser[0].setNickname(messageExtInfoData.nickname);
                            easeUser[0].setAvatar(AvatarUtils.getImage(messageExtInfoData.avatar));
                            // Stores the raw ext JSON string under this id rather than the parsed
                            // object.
                            UserEntity entity = new UserEntity(null, username, emUserInfo.getExt());
                            UserDBOperation.setUser(entity);
                            conversationListLayout.loadDefaultData();
                        }
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    private void queryEaseMobHomeInfo(){
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The header query is only re-run when the header is shown.
        if (needShowHead) {
            queryEaseMobHomeInfo();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // position indexes conversationListLayout's items, and only EMConversation items are
        // handled further.
        Object item = conversationListLayout.getItem(position).getInfo();
        if (item instanceof EMConversation) {
            // For system conversations, super has already handled the click and nothing more is
            // done.
            if (EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) item)) {
                return;
            }
            String conversationId = ((EMConversation) item).conversationId();
            EMConversation mConversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            // Marking read only when the unread count is above zero avoids needless redraws; the
            // notify redraws the unread badge.
            if (mConversation != null && mConversation.getUnreadMsgCount() > 0) {
                mConversation.markAllMessagesAsRead();
                conversationListLayout.notifyDataSetChanged();
            }
            // coverExt is set by ChatFragment on every message it sends. With no conversation or
            // no last message, ext is null.
            Map<String, Object> ext = mConversation != null && mConversation.getLastMessage() != null
                    ? mConversation.getLastMessage().ext() : null;
            // Only a null or empty ext gives the failure toast; for example, a conversation with
            // no messages reaches it. A non-empty ext whose coverExt is empty or absent does
            // nothing.
            if (ext != null && ext.size() > 0) {
                Object object = ext.get("coverExt");
                if (!TextUtils.isEmpty(((String) object))) {
                    JUMPER.chat(conversationId, ((String) object)).startActivity(mContext);
                }
            } else {
                ToastUtil.showMessage("跳转失败");
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onMessage(MessageEvent event) {
        // Delivered on the main thread, so the reload can touch the list view directly.
        conversationListLayout.loadDefaultData();
    }

    @Event(runOn = ThreadType.MAIN)
    void onSendMessage(SendMessageEvent event) {
        // The reload is deferred: the list is refreshed by onResume when this fragment next
        // resumes.
        needRefresh = true;
    }

    @Override
    public void notifyItemRemove(int position) {
        super.notifyItemRemove(position);
        // The list is reloaded after a removal so it matches the stored conversations again.
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The provider is installed before the deferred reload, so the reloaded rows resolve names
        // through it.
        initInfo();
        if (needRefresh) {
            conversationListLayout.loadDefaultData();
            needRefresh = false;
        }
    }
}
