/*
 * Chat row for custom gift messages in the EaseUI message list. onInflateView picks the sent or
 * received gift layout by isSender, and onFindViewById then looks up the gift image and two text
 * views in it. onSetUpView reads the message body as an EMCustomMessageBody.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.talvelor.xiansong.R;

public class ChatGiftCustom extends EaseChatRow {
    private ImageView mGiftImage;
    private TextView mChatContentText;
    private TextView mContribution;
    public ChatGiftCustom(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // Both layouts must provide gift_image, tv_chatcontent and tv_contribution, or the
        // matching fields stay null.
        inflater.inflate(isSender ? R.layout.ease_sent_gift_text : R.layout.ease_received_gift_text, this);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onFindViewById() {
        mGiftImage = findViewById(R.id.gift_image);
        mChatContentText = findViewById(R.id.tv_chatcontent);
        mContribution = findViewById(R.id.tv_contribution);
    }

    @Override
    protected void onSetUpView() {
        // The cast relies on ChatGiftCustomAdapterDelegate sending only CUSTOM messages with a
        // custom body to this row.
        EMCustomMessageBody giftBody = (EMCustomMessageBody) message.getBody();
    }
}
