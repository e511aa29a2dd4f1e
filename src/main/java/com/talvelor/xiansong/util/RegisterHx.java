/*
 * EaseIM is initialized first, then the two chat item delegates are registered and the chat
 * manager is taken from the now-initialized client. The message listener is one static instance
 * shared by every call to initHX.
 */
package com.talvelor.xiansong.util;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.manager.EaseMessageTypeSetManager;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.event.MessageEvent;
import com.talvelor.xiansong.ui.activity.im.delegate.ChatGiftCustomAdapterDelegate;
import com.talvelor.xiansong.ui.activity.im.delegate.ChatRoomTxtAdapterDelegate;

import java.util.List;

import aldevel.appbase.Globals;

/**
 * 环信 SDK 与 EaseIM 初始化：注册自定义消息类型，收到消息时在总线上发 MessageEvent（文本消息带内容）。
 */
public class RegisterHx {

    private static final EMMessageListener sMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Posts one event per message, so a batch of three messages produces three events.
            for (EMMessage message : messages) {
                String text = message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : null;
                // Non-text bodies, such as images, post an event with null text.
                Globals.BUS.post(new MessageEvent(text));
            }
        }
    };

    public static void initHX() {
        // No option is set in code here; a fresh default EMOptions is passed.
        EaseIM.getInstance().init(GlobalApplication.getGlobalContext(), new EMOptions());
        EaseMessageTypeSetManager.getInstance()
                .addMessageType(ChatRoomTxtAdapterDelegate.class)
                .addMessageType(ChatGiftCustomAdapterDelegate.class);
        // The listener is added only after init, since the chat manager comes from the initialized
        // client.
        EMClient.getInstance().chatManager().addMessageListener(sMessageListener);
    }
}
