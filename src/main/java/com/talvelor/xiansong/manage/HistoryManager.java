/*
 * Keeps a persisted history of HistoryItemData in a MapData loaded from MAP storage. addName puts
 * new entries at the front and skips any whose name is already present, saving only when something
 * was added. Every method rebuilds empty data when it is missing, so the class works before init
 * and after delete.
 */
package com.talvelor.xiansong.manage;

import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.data.HistoryItemData;
import com.talvelor.xiansong.data.MapData;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager implements StorageSchema {
    private final static String TAG = "MapManager";
    private static MapData mMapData;

    public static void init() {
        mMapData = MAP.get();
        if (mMapData == null) {
            mMapData = new MapData();
        }
    }


    /**
     * 删除数据
     */
    public static void delete() {
        MAP.delete();
        mMapData = null;
    }

    /**
     * 新增一条搜索记录
     *
     * @param historyItemData 搜索内容
     * @return 是否已经存在
     */
    public static boolean addName(HistoryItemData historyItemData) {
        if (mMapData == null) {
            mMapData = new MapData();
        }

        if (mMapData.historyItemData == null) {
            mMapData.historyItemData = new ArrayList<>();
        }

        boolean has = false;
        for (HistoryItemData data : mMapData.historyItemData) {
            // Duplicates are detected by name alone, so a second entry with the same name but
            // other fields is dropped.
            if (data.name.equals(historyItemData.name)) {
                has = true;
                break;
            }
        }


        if (!has) {
            // Newest first: adding A and then B gives the list B, A.
            mMapData.historyItemData.add(0, historyItemData);
            MAP.save(mMapData);
        }
        return has;
    }

    public static List<HistoryItemData> getList() {
        if (mMapData == null) {
            mMapData = new MapData();
        }

        if (mMapData.historyItemData == null) {
            mMapData.historyItemData = new ArrayList<>();
        }
        // This is the cached list itself, so a caller that changes it alters the in-memory history
        // without saving it to MAP.
        return mMapData.historyItemData;
    }

}
