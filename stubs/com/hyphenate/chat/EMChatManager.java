// Stand-in for the Hyphenate chat SDK (native code + IM server not available): conversations per account, kept
// in memory. A message sent from A to B lands in A's conversation with B and in B's with A, and reaches the
// message listeners when B is the logged-in account (synchronously, on the sender's thread).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(EMClient.getInstance().getCurrentUser(), id, createIfNotExists);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = mConversations.get(EMClient.getInstance().getCurrentUser());
        return all == null ? new HashMap<>() : new HashMap<>(all);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return getAllConversations().containsKey(id) && mConversations.get(EMClient.getInstance().getCurrentUser()).remove(id) != null;
    }

    /** Not delivered (status FAIL) when nobody is logged in, or when the receiver has the sender in its black list. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setDirection(EMMessage.Direct.SEND);
        conversation(from, to, true).add(message);
        if (EMClient.getInstance().contactManager().blocks(to, from)) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        EMMessage received = message.copyForReceiver();
        conversation(to, from, true).add(received);
        if (to.equals(EMClient.getInstance().getCurrentUser())) {
            for (EMMessageListener listener : mListeners) {
                listener.onMessageReceived(Collections.singletonList(received));
            }
        }
    }

    private synchronized EMConversation conversation(String owner, String peer, boolean create) {
        if (!mConversations.containsKey(owner)) mConversations.put(owner, new LinkedHashMap<>());
        Map<String, EMConversation> all = mConversations.get(owner);
        if (!all.containsKey(peer) && create) all.put(peer, new EMConversation(peer));
        return all.get(peer);
    }
}
