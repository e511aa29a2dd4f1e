// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): shows the chat with argument
// "conversationId" and sends, through the SDK stand-in, typed text and the picture/video/photo got by the extend
// menu's items, told apart by their ids' resource names (extend_item_*). Refreshes when the peer's messages arrive.
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds EaseChatLayout in code and links its input menu back to this fragment in initView; each
 * send, and each incoming batch holding a message for this conversation, reloads the whole list.
 */
public class EaseChatFragment extends EaseBaseFragment {
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    protected EaseChatLayout chatLayout;
    protected String conversationId;

    private final EMMessageListener mMessageListener = messages -> {
        for (EMMessage message : messages) {
            if (message.conversationId().equals(conversationId)) {
                runOnUiThread(() -> chatLayout.getChatMessageListLayout().refreshMessages());
                return;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        conversationId = getArguments() == null ? null : getArguments().getString("conversationId");
        chatLayout = new EaseChatLayout(inflater.getContext());
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        chatLayout.getChatMessageListLayout().refreshMessages();
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroyView();
    }

    public void initView() {
        chatLayout.getChatInputMenu().mFragment = this;
        chatLayout.getChatMessageListLayout().init(conversationId, new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onUserAvatarClick(String username) {
                EaseChatFragment.this.onUserAvatarClick(username);
            }
        });
    }

    /** Hook: last changes to a message before it is sent. */
    public void addMsgAttrsBeforeSend(EMMessage message) {
    }

    public void onUserAvatarClick(String username) {
    }

    /**
     * Only the take-picture, picture and video items act here; the kit's file and location items,
     * if registered, do nothing in this stub.
     */
    public void onChatExtendMenuItemClick(View view, int itemId) {
        String name = getResources().getResourceEntryName(itemId);
        if (name.equals("extend_item_take_picture")) {
            // Without EXTRA_OUTPUT the camera returns only a small Bitmap in the "data" extra,
            // which onActivityResult saves as a JPEG; the kit instead has the camera write a
            // full-size file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        } else if (name.equals("extend_item_picture") || name.equals("extend_item_video")) {
            boolean video = name.equals("extend_item_video");
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*"),
                    video ? REQUEST_CODE_SELECT_VIDEO : REQUEST_CODE_LOCAL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            sendMessage(EMMessage.createImageSendMessage(data.getData(), false, conversationId));
        } else if (requestCode == REQUEST_CODE_SELECT_VIDEO && data.getData() != null) {
            sendMessage(EMMessage.createVideoSendMessage(data.getData(), null, 0, conversationId));
        } else if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(requireContext().getCacheDir(), "ease_camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return;
            }
            sendMessage(EMMessage.createImageSendMessage(Uri.fromFile(file), false, conversationId));
        }
    }

    void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
    }

    private void sendMessage(EMMessage message) {
        addMsgAttrsBeforeSend(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        chatLayout.getChatMessageListLayout().refreshMessages();
    }
}
