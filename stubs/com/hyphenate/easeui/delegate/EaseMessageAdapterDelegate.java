// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): a message row type the
// app registers (EaseMessageTypeSetManager); the chat list uses it for the messages it accepts.
package com.hyphenate.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseMessageAdapterDelegate<T, VH extends RecyclerView.ViewHolder> {
    public abstract boolean isForViewType(T item, int position);

    protected abstract EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender);

    protected abstract VH createViewHolder(View view, MessageListItemClickListener itemClickListener);

    public VH onCreateViewHolder(ViewGroup parent, boolean isSender, MessageListItemClickListener itemClickListener) {
        return createViewHolder(getEaseChatRow(parent, isSender), itemClickListener);
    }
}
