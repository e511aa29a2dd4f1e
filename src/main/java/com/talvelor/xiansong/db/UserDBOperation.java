/*
 * Reads and writes user rows keyed by an IM id through the shared greenDAO session, with an
 * in-memory map of parsed ext JSON in front of the table. Reads and deletes lowercase the id
 * before matching, while setUser stores and caches under the entity's id as given, so lookups find
 * only entries saved in lowercase. On a cache miss, the code queries the table, parses the ext
 * string with Gson and fills the map.
 */
package com.talvelor.xiansong.db;

import android.text.TextUtils;

import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.message.MessageExtInfoData;
import com.talvelor.xiansong.db.greendao.UserEntityDao;
import com.talvelor.xiansong.db.im.UserEntity;

import java.util.HashMap;
import java.util.Map;


public class UserDBOperation implements Const {

    /**
     * Static cache from id to parsed ext data that lasts for the process and is trimmed only by
     * delete. It can hold null for a row whose ext string is missing.
     */
    private static Map<String, MessageExtInfoData> dataMap = new HashMap<>();

    public static void setUser(UserEntity userData) {
        try {
            DaoManager.getDaoSession().getUserEntityDao().insertOrReplace(userData);
            // Every save parses again, so the cached entry follows the row.
            MessageExtInfoData data = GSON.fromJson(userData.getUserExt(), MessageExtInfoData.class);
            dataMap.put(userData.getEmId(), data);
        } catch (Exception ignore) {
        }
    }

    /**
     * Skips the cache entirely. It throws NullPointerException when no row matches, because
     * unique() then returns null, and also when id is null.
     */
    public static String getExtById(String id) {
        return DaoManager.getDaoSession().getUserEntityDao()
                .queryBuilder().where(UserEntityDao.Properties.EmId.eq(id.toLowerCase())).unique().getUserExt();
    }


    public static MessageExtInfoData getExtDataById(String id) {
        MessageExtInfoData data;
        id = id.toLowerCase();
        // Checking containsKey rather than the value means a cached null is returned without
        // querying the table again, unlike getNameById, which re-reads on null.
        if (dataMap.containsKey(id)) {
            data = dataMap.get(id);
        } else {
            UserEntity entity = DaoManager.getDaoSession().getUserEntityDao()
                    .queryBuilder().where(UserEntityDao.Properties.EmId.eq(id)).unique();
            if (entity != null) {
                data = GSON.fromJson(entity.getUserExt(), MessageExtInfoData.class);
                dataMap.put(id, data);
            } else {
                data = null;
            }
        }
        return data;
    }

    public static UserEntity queryById(String id) {
        // Lowercasing comes first, so a null id throws before the emptiness check, and that check
        // only catches an empty string.
        id = id.toLowerCase();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return DaoManager.getDaoSession().getUserEntityDao()
                .queryBuilder().where(UserEntityDao.Properties.EmId.eq(id)).unique();
    }

    public static void delete(String nameId) {
        nameId = nameId.toLowerCase();
        // Evicting the cache first makes a later read go back to the table. The delete does not
        // detach entity objects already loaded in the session.
        dataMap.remove(nameId);
        DaoManager.getDaoSession().getUserEntityDao()
                .queryBuilder().where(UserEntityDao.Properties.EmId.eq(nameId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static String getNameById(String chatName) {
        chatName = chatName.toLowerCase();
        String name;
        // A cached null (a row without ext data) reads the row again below.
        if (dataMap.get(chatName) != null) {
            name = dataMap.get(chatName).nickname;
        } else {
            UserEntity entity = DaoManager.getDaoSession().getUserEntityDao()
                    .queryBuilder().where(UserEntityDao.Properties.EmId.eq(chatName)).unique();
            // A missing row or an empty ext string falls back to the fixed default title without
            // parsing or caching, so each such call queries the table again.
            if (entity != null && !TextUtils.isEmpty(entity.getUserExt())) {
                MessageExtInfoData data = Const.GSON.fromJson(entity.getUserExt(), MessageExtInfoData.class);
                dataMap.put(chatName, data);
                name = data.nickname;
            } else {
                name = "聊天";
            }
        }
        return name;
    }
}
