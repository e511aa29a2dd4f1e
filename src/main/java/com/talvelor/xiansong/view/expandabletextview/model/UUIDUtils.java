/*
 * Produces a random UUID string with its hyphens stripped, leaving 32 hex characters.
 */
package com.talvelor.xiansong.view.expandabletextview.model;

import java.util.UUID;

public class UUIDUtils {

    /**
     * 去掉横线的随机 UUID
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
