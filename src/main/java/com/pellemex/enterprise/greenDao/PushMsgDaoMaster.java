/*
 * Entry point for the greenDAO push-message database: it opens sessions over one database and
 * creates or drops the PUSH_MSG_MODEL table through PushMsgModelDao's static methods. Constructing
 * a master registers the DAO class, so that class's config is in daoConfigMap, which each
 * newSession call hands to PushMsgDaoSession. OpenHelper creates the table when a new database is
 * first opened. DevOpenHelper rebuilds the table on a version change, and the stored rows are
 * lost.
 */
package com.pellemex.enterprise.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class PushMsgDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers; raising it makes DevOpenHelper drop and
     * recreate the table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PushMsgModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        PushMsgModelDao.dropTable(db, ifExists);
    }

    public PushMsgDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors end up
        // on the same path.
        this(new StandardDatabase(db));
    }

    public PushMsgDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before newSession, since the session looks up this DAO's config in
        // daoConfigMap.
        registerDaoClass(PushMsgModelDao.class);
    }

    public PushMsgDaoSession newSession() {
        // Session scope makes each session cache the entities it loads, so reading the same row
        // twice in one session gives the same object.
        return new PushMsgDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public PushMsgDaoSession newSession(IdentityScopeType type) {
        return new PushMsgDaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because a newly created database has no table yet, so a plain CREATE
            // TABLE is enough.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored push message is lost here; ifExists true keeps the drop from failing
            // when the table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
