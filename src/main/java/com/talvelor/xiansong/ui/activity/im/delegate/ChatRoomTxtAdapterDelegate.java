/*
 * Routes text messages whose boolean attribute messageRoomTxt is true to ChatRoomTxt rows with
 * ChatRoomTxtViewHolder holders, and declines every other message.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 房间文本消息类型
 */
public class ChatRoomTxtAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage message, int position) {
        boolean flag = false;
        if(message.getType() == EMMessage.Type.TXT){
            // A missing attribute reads as false through the default, so ordinary text messages
            // are declined.
            flag  = message.getBooleanAttribute("messageRoomTxt",false);
        }
        // The type check repeats so that non-text messages return false even though flag was never
        // read for them.
        return message.getType() == EMMessage.Type.TXT && flag;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRoomTxt(parent.getContext(),isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatRoomTxtViewHolder(view, itemClickListener);
    }
}
