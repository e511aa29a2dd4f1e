// Stand-in for the Hyphenate chat SDK (native code + IM server not available): the EXT attribute of each account,
// kept in memory. Fetch results arrive on the main looper (as from the server, later), updates at once.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMUserInfoManager {
    private final Map<String, String> mExt = new HashMap<>();

    public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType type, String value, EMValueCallBack<String> callBack) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            if (callBack != null) callBack.onError(201, "User is not logged in");
            return;
        }
        if (type == EMUserInfo.EMUserInfoType.EXT) {
            synchronized (this) {
                mExt.put(user, value);
            }
        }
        if (callBack != null) callBack.onSuccess(value);
    }

    public void fetchUserInfoByAttribute(String[] userIds, EMUserInfo.EMUserInfoType[] types, EMValueCallBack<Map<String, EMUserInfo>> callBack) {
        Map<String, EMUserInfo> result = new HashMap<>();
        synchronized (this) {
            for (String id : userIds) result.put(id, new EMUserInfo(mExt.get(id)));
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(result));
    }
}
