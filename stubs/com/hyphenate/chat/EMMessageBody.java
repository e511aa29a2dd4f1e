// Stand-in for the Hyphenate chat SDK (native code + IM server not available): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
