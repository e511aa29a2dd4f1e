/*
 * Keeps a persisted list of string ids in TIPS storage. addTips appends an id and saves, and has
 * reports whether an id is recorded. init loads the stored data or starts with an empty list.
 */
package com.talvelor.xiansong.manage;

import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.data.TipsData;
import com.talvelor.xiansong.util.ListUtils;

import java.util.ArrayList;

public class TipsManager implements StorageSchema {

    private static TipsData mTipsData;


    public static void init() {
        mTipsData = TIPS.get();
        if (mTipsData == null) {
            mTipsData = new TipsData();
            mTipsData.ids = new ArrayList<>();
        }
    }


    /**
     * 删除数据
     */
    public static void delete() {
        TIPS.delete();
        mTipsData = null;
    }


    public static void addTips(String id) {
        if (mTipsData == null) {
            mTipsData = new TipsData();
        }

        if (mTipsData.ids == null) {
            mTipsData.ids = new ArrayList<>();
        }

        // There is no duplicate check, so adding the same id twice stores it twice, while has
        // still just returns true.
        mTipsData.ids.add(id);
        TIPS.save(mTipsData);
    }

    public static boolean has(String id) {

        // Returns false before init or after delete without recreating the data.
        if (mTipsData == null || ListUtils.isEmpty(mTipsData.ids)) {
            return false;
        }

        for (int i = 0; i < mTipsData.ids.size(); i++) {
            if (mTipsData.ids.get(i).equals(id)){
                return true;
            }
        }

        return false;
    }
}
