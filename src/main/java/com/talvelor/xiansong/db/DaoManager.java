/*
 * Holds one process-wide greenDAO session over a writable database. init must run before
 * getDaoSession, because getInstance returns the field unchanged and an unset field makes
 * getDaoSession throw NullPointerException.
 */
package com.talvelor.xiansong.db;

import android.content.Context;

import com.talvelor.xiansong.db.greendao.DaoMaster;
import com.talvelor.xiansong.db.greendao.DaoSession;

public class DaoManager {

    private static final String DB_NAME = "GreenDao.db";

    private static volatile DaoManager sInstance;

    private DaoMaster mDaoMaster;
    private DaoMaster.DevOpenHelper mDaoHelper;
    private DaoSession mDaoSession;


    /**
     * Opening the writable database here is what triggers GreenDaoHelper's upgrade when the schema
     * version has risen.
     */
    private DaoManager(Context context) {
        mDaoHelper = new GreenDaoHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(mDaoHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static DaoManager getInstance() {
        return sInstance;
    }

    /**
     * Each call builds a new manager and opens the database again, replacing any previous
     * instance.
     */
    public static void init(Context context) {
        sInstance = new DaoManager(context);
    }

    public static DaoSession getDaoSession() {
        return getInstance().mDaoSession;
    }
}
