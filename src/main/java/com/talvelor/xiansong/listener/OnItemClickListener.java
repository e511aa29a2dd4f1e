/*
 * Generic item-click callback. Implementers may skip cancelShow and kickUser, whose defaults only
 * call MyLogs.d with the method name.
 */
package com.talvelor.xiansong.listener;

import com.talvelor.xiansong.util.MyLogs;

public interface OnItemClickListener<T> {

    void setOnItemClickListener(T obj);

    default  void cancelShow(){
        MyLogs.d("OnItemClickListener","cancelShow");
    };

    default  void kickUser(T obj){
        MyLogs.d("OnItemClickListener","kickUser");
    };
}
