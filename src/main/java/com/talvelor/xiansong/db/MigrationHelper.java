/*
 * Rebuilds greenDAO tables during a schema upgrade while keeping their rows. migrate first copies
 * each existing table into a _TEMP table and recreates the real one through the DAO's static
 * dropTable and createTable. A second pass copies back the columns that the new table and its copy
 * share, then drops the copy. Only tables that existed beforehand get rows back; new tables start
 * empty.
 */
package com.talvelor.xiansong.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级迁移：旧表数据先存入临时表，删表重建后按新旧表共有的列拷回。
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";
    private static MigrationHelper sInstance;

    public static synchronized MigrationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MigrationHelper();
        }
        return sInstance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // Clears a copy left by an interrupted run, so the CREATE TABLE AS below cannot fail
            // on an existing name.
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
            if (tableExists(db, table)) {
                // CREATE TABLE AS copies rows and column names without keys or constraints, which
                // is enough for a holding table.
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
            // dropTable with ifExists=true passes on a missing table; createTable with
            // ifNotExists=false is fine because the table was just dropped.
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        // Runs only after every table has been recreated, so all copies exist before any restore
        // starts.
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            List<String> common = columns(db, table);
            // Example: old columns _id, NAME, AGE and new columns _id, NAME, PHONE leave _id,
            // NAME; AGE data is lost and PHONE takes its column default.
            common.retainAll(columns(db, temp));
            if (!common.isEmpty()) {
                List<String> quoted = new ArrayList<>();
                for (String column : common) {
                    quoted.add(quote(column));
                }
                String list = TextUtils.join(",", quoted);
                db.execSQL("INSERT INTO " + quote(table) + " (" + list + ") SELECT " + list + " FROM " + quote(temp));
            }
            // The copy is dropped even when no column matched, and then the new table stays empty.
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows but the cursor still reports column names; the list is copied into
        // an ArrayList because Arrays.asList cannot remove elements for retainAll.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            // Static methods are found by reflection, so a DAO lacking dropTable or createTable
            // with (Database, boolean) parameters fails here with a RuntimeException that names
            // the class.
            daoClass.getMethod(name, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException("greenDAO " + name + " failed for " + daoClass.getSimpleName(), e);
        }
    }
}
