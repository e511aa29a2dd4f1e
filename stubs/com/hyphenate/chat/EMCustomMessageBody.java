// Stand-in for the Hyphenate chat SDK (native code + IM server not available): a custom body (event + params).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMCustomMessageBody extends EMMessageBody {
    private final String mEvent;
    private final Map<String, String> mParams = new HashMap<>();

    public EMCustomMessageBody(String event) {
        mEvent = event;
    }

    public String event() {
        return mEvent;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
