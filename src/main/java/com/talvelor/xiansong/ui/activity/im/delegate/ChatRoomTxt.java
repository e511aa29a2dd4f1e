/*
 * Chat row for text messages flagged as room messages. It inflates the sent or received room
 * layout and finds the RichText view. onSetUpView then wraps the message text in an HTML snippet
 * with a coloured span and an inline image, and passes it to RichText.
 */
package com.talvelor.xiansong.ui.activity.im.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.util.gif.RichText;

public class ChatRoomTxt extends EaseChatRow {
    private Spannable spannable;
    private RichText contentView;
    public ChatRoomTxt(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_sent_room_text : R.layout.ease_received_room_text, this);
    }
    @SuppressLint("WrongViewCast")
    @Override
    protected void onFindViewById() {
        // The generic findViewById casts at this assignment, so tv_chatcontent in both layouts
        // must be a RichText or this throws a ClassCastException.
        contentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The message's own text, escaped so that it shows as written inside the markup.
        String name = TextUtils.htmlEncode(((EMTextMessageBody) message.getBody()).getMessage());
        // Fixed Chinese invitation text surrounds the escaped message text, which is shown in
        // #00CBBC, followed by an img tag for the play icon.
        String input = "<span>" + "我正在玩" +
                "<span style='color:#00CBBC;'>" + name + "</span>" +
                "<img src='https://files.app.example/10013/room/gift/2021/1117/room_play_icon.gif'/>" +
                " ，快来与我一起开黑吧！" +
                "</span>";

        // setRichText receives markup, not plain text, which is why the message text was
        // HTML-encoded first.
        contentView.setRichText(input);
    }

}
