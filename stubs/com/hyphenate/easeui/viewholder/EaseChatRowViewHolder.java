// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): holder of an EaseChatRow;
// a tap on the row goes to the list's listener, then (if not consumed) to onBubbleClick.
package com.hyphenate.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseChatRowViewHolder extends RecyclerView.ViewHolder {
    private final MessageListItemClickListener mItemClickListener;
    private EMMessage mMessage;

    public EaseChatRowViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView);
        mItemClickListener = itemClickListener;
        itemView.setOnClickListener(v -> {
            if (mMessage != null && (mItemClickListener == null || !mItemClickListener.onBubbleClick(mMessage))) {
                onBubbleClick(mMessage);
            }
        });
    }

    public void setData(EMMessage message, int position) {
        mMessage = message;
        ((EaseChatRow) itemView).setUpView(message, position, mItemClickListener);
    }

    public void onBubbleClick(EMMessage message) {
    }
}
