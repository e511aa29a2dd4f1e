/*
 * Wraps the Hyphenate client singleton for the signed-in user. Login takes the account and
 * password from UserManager and, on success, publishes the user's nickname, avatar and id as JSON
 * in the EXT profile field. Logout, conversation deletion and blacklist edits are each single
 * client calls whose failures are only logged.
 */
package com.talvelor.xiansong.util;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.UserInfo;
import com.talvelor.xiansong.data.message.MessageExtInfoData;
import com.talvelor.xiansong.manage.UserManager;

/**
 * 环信账号登录、退出、会话与黑名单操作
 */
public class EmUtils {

    private static final String TAG = "EmUtils";

    /**
     * 用当前用户的环信账号登录
     */
    public static void login() {
        // 同时只能登录一个环信账号: 换了用户 (如注销账号后未退出) 先退出上一个
        String current = EMClient.getInstance().getCurrentUser();
        // A null current user means nobody is logged in, so no logout is needed.
        if (current != null && !current.equals(UserManager.getEmId())) {
            // No callback is given, so the outcome of this logout is not reported.
            EMClient.getInstance().logout(true, null);
        }
        EMClient.getInstance().login(UserManager.getEmId(), UserManager.getEmPsd(), new EMCallBack() {
            @Override
            public void onSuccess() {
                MyLogs.d(TAG, "环信登录成功");
                // 发布自己的 EXT 资料 (昵称、头像): 对方的会话列表据此显示名字和头像
                UserInfo info = UserManager.getsUserInfo();
                // Reads fields of the cached user info, so it expects that info to be present when
                // login succeeds.
                MessageExtInfoData ext = new MessageExtInfoData(info.nickname, info.avatar, info.id);
                ext.nickname = info.nickname;
                // The null callback means a failed profile update goes unreported.
                EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.EXT, Const.GSON.toJson(ext), null);
            }

            @Override
            public void onError(int code, String error) {
                MyLogs.e(TAG, "环信登录失败:" + code + " " + error);
            }
        });
    }

    public static void loginOut() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                MyLogs.d(TAG, "环信退出成功");
            }

            @Override
            public void onError(int code, String error) {
                MyLogs.e(TAG, "环信退出失败:" + code + " " + error);
            }
        });
    }

    /**
     * 删除与 chatId 的会话及其消息记录
     */
    public static void deleteMessage(String chatId) {
        // The existence check skips the delete call when there is no conversation for that id.
        if (EMClient.getInstance().chatManager().getConversation(chatId) != null) {
            EMClient.getInstance().chatManager().deleteConversation(chatId, true);
        }
    }

    public static void addUserToBlackList(String name) {
        try {
            // A HyphenateException is logged and swallowed, so the caller cannot tell whether the
            // block took effect.
            EMClient.getInstance().contactManager().addUserToBlackList(name, true);
        } catch (HyphenateException e) {
            MyLogs.e(TAG, "加入黑名单失败:" + e.getMessage());
        }
    }

    public static void removeUserToBlackList(String name) {
        try {
            // Uses the same handling as adding: failures are only logged.
            EMClient.getInstance().contactManager().removeUserFromBlackList(name);
        } catch (HyphenateException e) {
            MyLogs.e(TAG, "移出黑名单失败:" + e.getMessage());
        }
    }
}
