// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the chat screen's body, the
// message list above the input menu.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;

public class EaseChatLayout extends LinearLayout {
    private final EaseChatMessageListLayout mMessageListLayout;
    private final EaseChatInputMenu mInputMenu;

    public EaseChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mMessageListLayout = new EaseChatMessageListLayout(context);
        mInputMenu = new EaseChatInputMenu(context);
        addView(mMessageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mInputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return mMessageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return mInputMenu;
    }
}
