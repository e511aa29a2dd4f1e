// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): the chat's input menu, built in
// code: the primary row (EditText, with the kit's id et_sendmessage if the app has it, "+" and 发送) and, shown by
// "+", the extend row of registered items. It serves as both its primary and its extend menu.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * The kit splits this into separate primary and extend menu views with voice and emoji controls;
 * here one LinearLayout answers both getPrimaryMenu and getChatExtendMenu, and neither the send
 * button nor an extend item does anything until EaseChatFragment.initView sets mFragment.
 */
public class EaseChatInputMenu extends LinearLayout implements IChatPrimaryMenu, IChatExtendMenu {
    private final LinearLayout mPrimaryRow;
    private final LinearLayout mExtendRow;
    EaseChatFragment mFragment;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int p = (int) EaseCommonUtils.dip2px(context, 8);
        mPrimaryRow = new LinearLayout(context);
        mPrimaryRow.setGravity(Gravity.CENTER_VERTICAL);
        mPrimaryRow.setPadding(p, p, p, p);
        mExtendRow = new LinearLayout(context);
        mExtendRow.setPadding(p, p, p, p);
        mExtendRow.setVisibility(GONE);
        addView(mPrimaryRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mExtendRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        EditText edit = new EditText(context);
        edit.setId(context.getResources().getIdentifier("et_sendmessage", "id", context.getPackageName()));
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        mPrimaryRow.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPrimaryRow.addView(more);
        mPrimaryRow.addView(send);
        more.setOnClickListener(v -> mExtendRow.setVisibility(mExtendRow.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && mFragment != null) {
                edit.setText("");
                mFragment.sendTextMessage(text);
            }
        });
    }

    public IChatPrimaryMenu getPrimaryMenu() {
        return this;
    }

    public IChatExtendMenu getChatExtendMenu() {
        return this;
    }

    @Override
    public void setMenuBackground(Drawable bg) {
        mPrimaryRow.setBackground(bg);
    }

    @Override
    public void clear() {
        mExtendRow.removeAllViews();
    }

    @Override
    public void registerMenuItem(int nameRes, int drawableRes, int itemId) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setId(itemId);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        TextView name = new TextView(getContext());
        name.setText(nameRes);
        int size = (int) EaseCommonUtils.dip2px(getContext(), 56);
        item.addView(icon, new LayoutParams(size, size));
        item.addView(name);
        item.setOnClickListener(v -> {
            if (mFragment != null) mFragment.onChatExtendMenuItemClick(v, itemId);
        });
        mExtendRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
