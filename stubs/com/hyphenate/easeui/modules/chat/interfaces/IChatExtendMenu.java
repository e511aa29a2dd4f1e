// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the chat's "more" menu.
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void clear();

    /** The item reports itemId back to EaseChatFragment.onChatExtendMenuItemClick. */
    void registerMenuItem(int nameRes, int drawableRes, int itemId);
}
