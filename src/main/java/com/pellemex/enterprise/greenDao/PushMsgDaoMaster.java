package com.pellemex.enterprise.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.a.d;
import org.greenrobot.a.b_2;

/**
 * Schema version 1 with one table; raising SCHEMA_VERSION makes the open helper run its upgrade
 * path.
 */
public class PushMsgDaoMaster extends b_2 {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        PushMsgModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        PushMsgModelDao.dropTable(db, ifExists);
    }

    public PushMsgDaoMaster(SQLiteDatabase db) {
        this(new d(db));
    }

    public PushMsgDaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        // Registers the DAO class so newSession can find its config in the map.
        a(PushMsgModelDao.class);
    }

    public PushMsgDaoSession newSession() {
        return new PushMsgDaoSession(a, org.greenrobot.a.b.d.Session, c);
    }

    public static abstract class OpenHelper extends org.greenrobot.a.a.b {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs on creation and again after DevOpenHelper drops the table; ifNotExists is false
            // because the table is absent in both cases.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(org.greenrobot.a.a.a_2 db, int oldVersion, int newVersion) {
            // Every upgrade, whatever the versions, drops the table and recreates it empty, so all
            // stored push messages are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

}
