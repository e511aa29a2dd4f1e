// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): clicks on a chat row.
package com.hyphenate.easeui.interfaces;

import com.hyphenate.chat.EMMessage;

public interface MessageListItemClickListener {
    /** Returns true when the click is consumed. */
    boolean onBubbleClick(EMMessage message);

    void onUserAvatarClick(String username);
}
