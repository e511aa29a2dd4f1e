/*
 * Routes custom gift messages to the gift chat row. The EaseUI adapter asks isForViewType about
 * each message, and for the ones it accepts this delegate builds a ChatGiftCustom row and wraps it
 * in a ChatGiftCustomViewHolder.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatGiftCustomAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder>{
    @Override
    public boolean isForViewType(EMMessage message, int position) {
        boolean flag = false;
        // The instanceof check guards the cast below, so a text or image body leaves flag false.
        if(message.getBody() instanceof EMCustomMessageBody){
            String event = ((EMCustomMessageBody) message.getBody()).event();
            // Matching ignores case, so "MESSAGEGIFTCUSTOM" is accepted as well.
            flag = event.equalsIgnoreCase("messageGiftCustom");
        }
        // The CUSTOM type and the event name must both match.
        return  message.getType() == EMMessage.Type.CUSTOM && flag;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatGiftCustom(parent.getContext(),isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatGiftCustomViewHolder(view, itemClickListener);
    }
}
