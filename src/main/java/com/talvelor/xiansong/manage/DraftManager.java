/*
 * Static wrapper that saves, reads and deletes a single draft string in DRAFT storage. It keeps no
 * in-memory copy, so every call goes straight to storage.
 */
package com.talvelor.xiansong.manage;

import com.talvelor.xiansong.config.StorageSchema;

/**
 * 草稿管理类
 **/

public class DraftManager implements StorageSchema {


    private final static String TAG = "DraftManager";

    /**
     * 删除数据
     */
    public static void delete() {
        DRAFT.delete();
    }


    /**
     * 保存草稿数据
     *
     * @param draft 草稿内容
     */
    public static void saveDraft(String draft) {
        DRAFT.save(draft);
    }

    /**
     * 获取草稿数据
     *
     * @return 草稿数据
     */
    public static String getDraft() {
        return DRAFT.get();
    }
}
