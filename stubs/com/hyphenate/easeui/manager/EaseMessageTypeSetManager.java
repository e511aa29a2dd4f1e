// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the app registers its own
// chat-row delegates here; the chat list asks them, in order, before its built-in row.
package com.hyphenate.easeui.manager;

import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageTypeSetManager {
    private static final EaseMessageTypeSetManager sInstance = new EaseMessageTypeSetManager();
    private final List<Class<? extends EaseMessageAdapterDelegate<?, ?>>> mTypes = new ArrayList<>();

    public static EaseMessageTypeSetManager getInstance() {
        return sInstance;
    }

    public EaseMessageTypeSetManager addMessageType(Class<? extends EaseMessageAdapterDelegate<?, ?>> type) {
        if (!mTypes.contains(type)) mTypes.add(type);
        return this;
    }

    /** New delegate instances, one per message list. */
    public List<EaseMessageAdapterDelegate<?, ?>> createDelegates() {
        List<EaseMessageAdapterDelegate<?, ?>> delegates = new ArrayList<>();
        for (Class<? extends EaseMessageAdapterDelegate<?, ?>> type : mTypes) {
            try {
                delegates.add(type.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return delegates;
    }
}
