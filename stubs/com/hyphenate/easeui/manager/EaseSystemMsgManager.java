// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): tells the kit's system
// notice conversation ("em_system") from chats.
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMConversation;

public class EaseSystemMsgManager {
    private static final EaseSystemMsgManager sInstance = new EaseSystemMsgManager();

    public static EaseSystemMsgManager getInstance() {
        return sInstance;
    }

    public boolean isSystemConversation(EMConversation conversation) {
        return conversation != null && "em_system".equals(conversation.conversationId());
    }
}
