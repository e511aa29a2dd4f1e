/*
 * Customizes the easeui chat screen: initView styles the message list and rebuilds the extend menu
 * with picture, video and take-picture items. The input menu is hidden for the "sysaccount911"
 * conversation. Before each outgoing message is handled, the current user's info as JSON goes
 * under "userExt" and the order details string from the arguments goes under "coverExt", and a
 * SendMessageEvent is then posted on the bus. The take-picture item only reaches the parent
 * handler once camera permission is held; otherwise it is requested with code 103.
 */
package com.talvelor.xiansong.ui.activity.im.chat;

import android.Manifest;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatInputMenu;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.UserInfo;
import com.talvelor.xiansong.db.UserDBOperation;
import com.talvelor.xiansong.event.SendMessageEvent;
import com.talvelor.xiansong.manage.UserManager;

import java.util.List;

import aldevel.appbase.util.ToastUtil;

public class ChatFragment extends EaseChatFragment {
    private EaseChatMessageListLayout messageListLayout;

    private String mOrderDetails;

    @Override
    public void initView() {
        super.initView();
        // Read after super.initView and before any send. The value is attached to every outgoing
        // message as "coverExt", which MessageFragment reads back from a conversation's last
        // message to reopen this chat.
        mOrderDetails = getArguments().getString("mOrderDetails");

        messageListLayout = chatLayout.getChatMessageListLayout();
        //You can modify chat UI attributes by EaseChatLayout, EaseChatInputMenu, EasyChatMessageListLayout and other class.
        //您可以通过EaseChatLayout、EaseChatInputMenu、EasyChatMessageListLayout等 class 修改会话UI属性。
        messageListLayout.setAvatarDefaultSrc(ContextCompat.getDrawable(mContext, R.drawable.ease_default_avatar));
        messageListLayout.setAvatarShapeType(1);
        // Text sizes are given in dp, converted with dip2px and then truncated to int pixels.
        messageListLayout.setTimeTextSize((int)EaseCommonUtils.dip2px(mContext,11));
        messageListLayout.setTimeTextColor(getResources().getColor(R.color.des_text_color));
        messageListLayout.setItemTextSize((int)EaseCommonUtils.dip2px(mContext,14));
        messageListLayout.setItemReceiverTextSize((int)EaseCommonUtils.dip2px(mContext,14));
        messageListLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        messageListLayout.setItemTextColor(ContextCompat.getColor(mContext, R.color.chat_recevice_color));
        messageListLayout.setItemReceiverTextColor(ContextCompat.getColor(mContext, R.color.chat_recevice_color));
        messageListLayout.setItemReceiverBackground(getResources().getDrawable(R.drawable.chat_recevice_bg));
        messageListLayout.setItemSenderBackground(getResources().getDrawable(R.drawable.chat_send_bg));
        // Runs last because it reads chatLayout's input menu, and chatLayout is only used after
        // super.initView has run.
        resetChatExtendMenu();
    }

    public EaseChatMessageListLayout getMessageListLayout(){
        return messageListLayout;
    }

    private void resetChatExtendMenu(){
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        // Clearing first drops whatever items the parent registered, so only the three items below
        // remain, in this order.
        chatExtendMenu.clear();
        chatExtendMenu.registerMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector, R.id.extend_item_picture);
        chatExtendMenu.registerMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, R.id.extend_item_video);
        chatExtendMenu.registerMenuItem(R.string.attach_take_pic, R.drawable.ease_chat_takepic_selector, R.id.extend_item_take_picture);
        EaseChatInputMenu chatInputMenu = chatLayout.getChatInputMenu();
        chatInputMenu.getPrimaryMenu().setMenuBackground(getResources().getDrawable(R.drawable.chat_edit_bg));
        // The comparison ignores case. A conversation with this id gets no input menu, so the user
        // has no way to type or attach anything there.
        if (conversationId.equalsIgnoreCase("sysaccount911")){
            chatInputMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        // The user info is serialized with the shared Gson, and the attributes are set before
        // super runs so they are on the message when the parent handles it.
        UserInfo userInfo = UserManager.getsUserInfo();
        String s = Const.GSON.toJson(userInfo);
        message.setAttribute("userExt", s);
        message.setAttribute("coverExt", mOrderDetails);
        super.addMsgAttrsBeforeSend(message);
        // Posted after the parent returns. MessageFragment only sets a flag on this event and
        // reloads its list on its next onResume.
        Const.BUS.post(new SendMessageEvent());
    }

    @Override
    public void onUserAvatarClick(String username) {
        try {
            // Ext data is looked up only for other users: the current user's id and the two listed
            // accounts are skipped, and all comparisons ignore case. Any exception thrown here is
            // caught and a toast is shown.
            if(!UserManager.getEmId().equalsIgnoreCase(username)&&!username.equalsIgnoreCase("lwmaccount911")&&!username.equalsIgnoreCase("sysaccount911")){
            UserDBOperation.getExtDataById(username);
            }
        }catch (Exception e){
            ToastUtil.showMessage("网络不太稳定");
        }
    }
    /**
     * 申请摄像机权限
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a denial for request code 103, the camera request below, shows the toast.
            // Success does nothing, so the user has to tap take-picture again.
            if (requestCode == 103) {
                ToastUtil.showMessage("需要相机权限");
            }
        }
    };

    /**
     * 聊天的菜单点击事件
     *
     * @param view
     * @param itemId
     */
    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // Only the take-picture item is gated on a permission; the picture and video items go
        // straight to the parent.
        if (itemId == R.id.extend_item_take_picture) {
            if (AndPermission.hasPermission(mContext, Manifest.permission.CAMERA)) {
                super.onChatExtendMenuItemClick(view, itemId);
            } else {
                // When camera permission is missing, the parent handler is not called this time,
                // and the outcome arrives in listener.
                AndPermission.with(this)
                        .requestCode(103)
                        .permission(Manifest.permission.CAMERA)
                        .callback(listener)
                        .start();
            }
        } else {
            super.onChatExtendMenuItemClick(view, itemId);
        }
    }
}
