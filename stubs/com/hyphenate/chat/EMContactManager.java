// Stand-in for the Hyphenate chat SDK (native code + IM server not available): each account's black list, in
// memory; EMChatManager does not deliver messages from a user the receiver has blocked.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final Map<String, Set<String>> mBlackLists = new HashMap<>();

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        own().add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        own().remove(username);
    }

    public void aysncGetBlackListFromServer(EMValueCallBack<List<String>> callback) {
        List<String> list;
        synchronized (this) {
            list = new ArrayList<>(own());
        }
        callback.onSuccess(list);
    }

    synchronized boolean blocks(String owner, String user) {
        Set<String> set = mBlackLists.get(owner);
        return set != null && set.contains(user);
    }

    private Set<String> own() {
        String user = EMClient.getInstance().getCurrentUser();
        if (!mBlackLists.containsKey(user)) mBlackLists.put(user, new LinkedHashSet<>());
        return mBlackLists.get(user);
    }
}
