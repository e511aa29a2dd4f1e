/*
 * Click handling for gift message rows. onBubbleClick keeps the base EaseUI behaviour, then reads
 * the custom body's parameter map when it holds at least one entry.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

import java.util.Map;

public class ChatGiftCustomViewHolder extends EaseChatRowViewHolder {
    public ChatGiftCustomViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // The base handler runs first, so the library's own bubble-click behaviour is kept.
        super.onBubbleClick(message);
        EMCustomMessageBody giftBody = (EMCustomMessageBody) message.getBody();

        // A null body, a null map and an empty map all skip the block.
        if(giftBody !=null && giftBody.getParams() !=null && giftBody.getParams().size() >0){
            Map<String, String> params = giftBody.getParams();

        }
    }
}
