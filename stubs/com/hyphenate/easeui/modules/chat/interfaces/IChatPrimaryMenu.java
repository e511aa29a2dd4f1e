// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the chat's input row.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.graphics.drawable.Drawable;

public interface IChatPrimaryMenu {
    void setMenuBackground(Drawable bg);
}
