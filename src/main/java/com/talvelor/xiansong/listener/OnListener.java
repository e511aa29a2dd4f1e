/*
 * Generic callback that takes a variable number of values of type T.
 */
package com.talvelor.xiansong.listener;

public interface OnListener<T> {

    void setOnListener(T... obj);

}
