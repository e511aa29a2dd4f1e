/*
 * Static helpers that store chat room image rows through the shared DaoManager session and read
 * them back by user id.
 */
package com.talvelor.xiansong.db;

import android.text.TextUtils;

import com.talvelor.xiansong.db.chatroom.ChatRoomImageEntity;
import com.talvelor.xiansong.db.greendao.ChatRoomImageEntityDao;

import java.util.List;

public class ChatImageDBOperation {

    /**
     * Insert-or-replace makes a repeat save with the same key overwrite the row. Any exception is
     * swallowed, including one from an uninitialized DaoManager, so callers get no signal.
     */
    public static void saveImage(ChatRoomImageEntity entity) {
        try {
            DaoManager.getDaoSession().getChatRoomImageEntityDao().insertOrReplace(entity);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty id. The id is matched exactly as given,
     * with no lowercasing.
     */
    public static List<ChatRoomImageEntity> queryById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return DaoManager.getDaoSession().getChatRoomImageEntityDao()
                .queryBuilder().where(ChatRoomImageEntityDao.Properties.UserId.eq(id)).list();
    }
}
