// Stand-in for the Hyphenate chat SDK (native code + IM server not available): told of messages that reach the logged-in account.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
