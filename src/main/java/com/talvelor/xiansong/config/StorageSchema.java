/*
 * Declares the typed Storage handles the app uses for persisted values. Each handle pairs a value
 * class with its own string key. As interface fields they are implicitly public static final, so
 * each handle is created once and shared.
 */
package com.talvelor.xiansong.config;

import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.data.MapData;
import com.talvelor.xiansong.data.TipsData;
import com.talvelor.xiansong.data.UserInfo;

import aldevel.appbase.Storage;

public interface StorageSchema {
    Storage<UserInfo> USER_INFO = new Storage<>(UserInfo.class, "com.talvelor.xiansong.data.UserInfo");
    Storage<String> CHANNEL_NAME = new Storage<>(String.class, "com.talvelor.xiansong.channelname");
    Storage<String> WIFI_MAC = new Storage<>(String.class, "com.talvelor.xiansong.wifi_mac");
    Storage<ConfigData> CONFIG = new Storage<>(ConfigData.class, "com.talvelor.xiansong.config");
    Storage<String> SEARCH_HISTORY = new Storage<>(String.class, "com.talvelor.xiansong.search_history");
    /**
     * The key for MapData ends in map_history. The stored object wraps a list of history items,
     * not a single location.
     */
    Storage<MapData> MAP = new Storage<>(MapData.class, "com.talvelor.xiansong.map_history");
    Storage<String> DRAFT = new Storage<>(String.class, "com.talvelor.xiansong.draft");

    Storage<TipsData> TIPS = new Storage<>(TipsData.class, "com.talvelor.xiansong.tips");
}
