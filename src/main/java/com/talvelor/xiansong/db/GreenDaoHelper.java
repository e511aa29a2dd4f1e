/*
 * Open helper that, when the schema version rises, migrates the user table through MigrationHelper
 * instead of relying on DevOpenHelper's default drop-and-recreate.
 */
package com.talvelor.xiansong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvelor.xiansong.db.greendao.DaoMaster;
import com.talvelor.xiansong.db.greendao.UserEntityDao;

import org.greenrobot.greendao.database.Database;

public class GreenDaoHelper extends DaoMaster.DevOpenHelper {
    public GreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The loop runs newVersion minus oldVersion times, so going from 3 to 5 runs it twice.
        // Each pass logs the full range and migrates the same UserEntityDao table, and no other
        // table is migrated here.
        for (int i = oldVersion; i < newVersion; i++) {
            Log.i("greenDAO", "Upgrading schema from version "
                    + oldVersion + " to " + newVersion + " by migrating all tables data");
            MigrationHelper.getInstance().migrate(db, UserEntityDao.class);
        }
    }
}
