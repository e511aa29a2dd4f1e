// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): one conversation-list item.
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationInfo {
    private final Object mInfo;
    private final long mTimestamp;

    public EaseConversationInfo(Object info, long timestamp) {
        mInfo = info;
        mTimestamp = timestamp;
    }

    /** The EMConversation. */
    public Object getInfo() {
        return mInfo;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
