/*
 * Generic callback for item clicks and join-room actions; cancelShow defaults to nothing.
 */
package com.talvelor.xiansong.listener;

public interface OnChatItemClickListener<T> {
    void setOnItemClickListener(T obj);

    void setOnJoinRoomListener(T obj);

    default void cancelShow(){};
}
