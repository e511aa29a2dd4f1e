// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the conversation list of
// the logged-in account (conversations with messages, newest first) in an EaseRecyclerView. Tap: the fragment's
// onItemClick; long press: 删除会话, then the fragment's notifyItemRemove.
package com.hyphenate.easeui.modules.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.conversation.adapter.EaseConversationListAdapter;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Long press offers only deletion in this stub, while the kit's menu also pins a conversation to
 * the top and its list keeps pinned ones first; here the order is purely newest last message
 * first.
 */
public class EaseConversationListLayout extends FrameLayout {
    private final EaseRecyclerView mRecycler;
    private final EaseConversationListAdapter mAdapter = new EaseConversationListAdapter();
    EaseConversationListFragment mFragment;

    public EaseConversationListLayout(Context context) {
        super(context);
        mRecycler = new EaseRecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdapter.setItemListeners(v -> {
            if (mFragment != null) mFragment.onItemClick(v, (Integer) v.getTag());
        }, v -> {
            int position = (Integer) v.getTag();
            new AlertDialog.Builder(getContext()).setItems(new String[]{"删除会话"}, (dialog, which) -> {
                EMConversation conversation = (EMConversation) getItem(position).getInfo();
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                loadDefaultData();
                if (mFragment != null) mFragment.notifyItemRemove(position);
            }).show();
            return true;
        });
    }

    public void setTitleTextSize(int textSize) {
        mAdapter.textStyle[0] = textSize;
    }

    public void setDateTextSize(int textSize) {
        mAdapter.textStyle[1] = textSize;
    }

    public void setContentTextSize(int textSize) {
        mAdapter.textStyle[2] = textSize;
    }

    public void setTitleTextColor(int textColor) {
        mAdapter.textStyle[3] = textColor;
    }

    public void setDateTextColor(int textColor) {
        mAdapter.textStyle[4] = textColor;
    }

    public EaseRecyclerView getRecycler() {
        return mRecycler;
    }

    public EaseConversationListAdapter getListAdapter() {
        return mAdapter;
    }

    public EaseConversationInfo getItem(int position) {
        return mAdapter.getItem(position);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void loadDefaultData() {
        List<EaseConversationInfo> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last != null) list.add(new EaseConversationInfo(conversation, last.getMsgTime()));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        mAdapter.setData(list);
    }
}
