/*
 * Holder for room text rows. Bubble clicks only run the base EaseUI handler.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

public class ChatRoomTxtViewHolder extends EaseChatRowViewHolder {

    public ChatRoomTxtViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // No action is added beyond the inherited handler.
        super.onBubbleClick(message);
    }
}
