// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the chat's message list (marked
// read when shown). A message an app-registered delegate accepts gets its row; others a built-in row (avatar and a
// text bubble or picture/video thumbnail), styled by the setters below.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseMessageTypeSetManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each refresh reloads every message of the conversation and rebuilds the list, with no paging or
 * pull-to-load of older history as in the kit. getItemViewType encodes side and delegate index and
 * onCreateViewHolder decodes it: view type 5 is a received row (5 % 2 = 1) from the delegate at
 * index 5 / 2 - 1 = 1, the second one registered.
 */
public class EaseChatMessageListLayout extends FrameLayout {
    private final RecyclerView mRecycler;
    private final MessageAdapter mAdapter = new MessageAdapter();
    private final List<EaseMessageAdapterDelegate<?, ?>> mDelegates = EaseMessageTypeSetManager.getInstance().createDelegates();
    private List<EMMessage> mMessages = new ArrayList<>();
    private String mConversationId;
    private MessageListItemClickListener mItemClickListener;
    private Drawable mAvatarDefault;
    private Drawable mSenderBackground;
    private Drawable mReceiverBackground;
    private int mAvatarShapeType;
    private int mTimeTextSize;
    private int mTimeTextColor;
    private int mSenderTextSize;
    private int mReceiverTextSize;
    private int mSenderTextColor;
    private int mReceiverTextColor;

    public EaseChatMessageListLayout(Context context) {
        super(context);
        mRecycler = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void init(String conversationId, MessageListItemClickListener itemClickListener) {
        mConversationId = conversationId;
        mItemClickListener = itemClickListener;
    }

    public void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mConversationId, EMConversation.EMConversationType.Chat, true);
        mMessages = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) mRecycler.scrollToPosition(mMessages.size() - 1);
    }

    public void setAvatarDefaultSrc(Drawable src) {
        mAvatarDefault = src;
    }

    /** 1: round avatars. */
    public void setAvatarShapeType(int shapeType) {
        mAvatarShapeType = shapeType;
    }

    public void setTimeTextSize(int textSize) {
        mTimeTextSize = textSize;
    }

    public void setTimeTextColor(int textColor) {
        mTimeTextColor = textColor;
    }

    /** Both sides; setItemReceiverTextSize then changes the received side. */
    public void setItemTextSize(int textSize) {
        mSenderTextSize = textSize;
        mReceiverTextSize = textSize;
    }

    public void setItemReceiverTextSize(int textSize) {
        mReceiverTextSize = textSize;
    }

    public void setItemTextColor(int textColor) {
        mSenderTextColor = textColor;
        mReceiverTextColor = textColor;
    }

    public void setItemReceiverTextColor(int textColor) {
        mReceiverTextColor = textColor;
    }

    public void setItemSenderBackground(Drawable background) {
        mSenderBackground = background;
    }

    public void setItemReceiverBackground(Drawable background) {
        mReceiverBackground = background;
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        /** Even types are sent rows, odd received; 0/1 the built-in row, 2(i+1)+side the i-th delegate. */
        @SuppressWarnings("unchecked")
        @Override
        public int getItemViewType(int position) {
            EMMessage message = mMessages.get(position);
            int side = message.direct() == EMMessage.Direct.SEND ? 0 : 1;
            for (int i = 0; i < mDelegates.size(); i++) {
                if (((EaseMessageAdapterDelegate<EMMessage, ?>) mDelegates.get(i)).isForViewType(message, position)) {
                    return (i + 1) * 2 + side;
                }
            }
            return side;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            boolean isSender = viewType % 2 == 0;
            if (viewType < 2) return new EaseChatRowViewHolder(new DefaultRow(parent.getContext(), isSender), mItemClickListener);
            return mDelegates.get(viewType / 2 - 1).onCreateViewHolder(parent, isSender, mItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EMMessage message = mMessages.get(position);
            boolean showTime = position == 0 || message.getMsgTime() - mMessages.get(position - 1).getMsgTime() > 5 * 60 * 1000;
            String time = showTime ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())) : null;
            ((EaseChatRow) holder.itemView).setTimestamp(time, mTimeTextSize, mTimeTextColor);
            ((EaseChatRowViewHolder) holder).setData(message, position);
        }
    }

    private class DefaultRow extends EaseChatRow {
        private ImageView mAvatar;
        private TextView mText;
        private ImageView mThumb;

        DefaultRow(Context context, boolean isSender) {
            super(context, isSender);
        }

        @Override
        protected void onInflateView() {
            int p = (int) EaseCommonUtils.dip2px(context, 8);
            LinearLayout line = new LinearLayout(context);
            mAvatar = new ImageView(context);
            mText = new TextView(context);
            mText.setPadding(p, p, p, p);
            mText.setMaxWidth(p * 30);
            mThumb = new ImageView(context);
            mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mThumb.setPadding(p, 0, p, 0);
            line.addView(mAvatar, new LinearLayout.LayoutParams(p * 5, p * 5));
            line.addView(mText, isSender ? 0 : 1);
            line.addView(mThumb, isSender ? 0 : 2, new LinearLayout.LayoutParams(p * 17, p * 15));
            addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            String from = message.getFrom();
            EaseCommonUtils.setUserAvatar(from, mAvatar, mAvatarDefault, mAvatarShapeType == 1);
            mAvatar.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarClick(from);
            });
            EMMessageBody body = message.getBody();
            mThumb.setVisibility(body instanceof EMFileMessageBody ? VISIBLE : GONE);
            mText.setVisibility(body instanceof EMFileMessageBody ? GONE : VISIBLE);
            // Every file-type body, voice and plain files included, is shown as a thumbnail loaded
            // from its local Uri, whereas the kit gives voice and file messages their own rows.
            if (body instanceof EMFileMessageBody) {
                Glide.with(context.getApplicationContext()).load(((EMFileMessageBody) body).getLocalUri()).into(mThumb);
                return;
            }
            // Bodies that are neither text nor file, such as location, get this fixed text instead
            // of a kit row of their own.
            mText.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "[暂不支持的消息]");
            int size = isSender ? mSenderTextSize : mReceiverTextSize;
            int color = isSender ? mSenderTextColor : mReceiverTextColor;
            Drawable background = isSender ? mSenderBackground : mReceiverBackground;
            if (size > 0) mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (color != 0) mText.setTextColor(color);
            if (background != null && background.getConstantState() != null) {
                mText.setBackground(background.getConstantState().newDrawable().mutate());
            }
        }
    }
}
