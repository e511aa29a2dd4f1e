/*
 * Runs a Runnable once on a chosen RxJava scheduler, either the IO pool or the Android main
 * thread, and does nothing when given null.
 */
package com.talvelor.xiansong.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HandlerUtils {
 
    public static void runOnIOThread(final Runnable runnable) {
        if (runnable != null){
            // The emitter is never signalled; subscribing on the scheduler only serves to execute
            // the Runnable there.
            Observable.create(emitter -> {
                runnable.run();
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    public static void runOnMainThread(final Runnable runnable) {
        if (runnable != null) {
            Observable.create(emitter -> {
                runnable.run();
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

}
