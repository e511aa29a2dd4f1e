// Stand-in for the Hyphenate chat SDK (native code + IM server not available): one account's messages with one peer.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one account's messages with one peer only in an in-memory list, in arrival order; the
 * Hyphenate SDK keeps them in its local database.
 */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String mId;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String id) {
        mId = id;
    }

    public String conversationId() {
        return mId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).getMsgId().equals(msgId)) mMessages.remove(i);
        }
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.direct() == EMMessage.Direct.RECEIVE && message.isUnread()) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) message.setUnread(false);
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    synchronized void add(EMMessage message) {
        mMessages.add(message);
    }
}
