/*
 * Maps PushMsgModel objects to rows of the PUSH_MSG_MODEL table for greenDAO. The static methods
 * create and drop the table, bindValues copies an entity into a statement, and readEntity turns a
 * cursor row back into an entity. The columns keep one fixed order: _id, TYPE, TITLE, TIME,
 * IS_READ. Properties, the CREATE statement, the bind positions 1 to 5 and the cursor offsets 0 to
 * 4 all follow that order, so changing a column means changing every one of them. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity.
 */
package com.pellemex.enterprise.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushMsgModelDao extends AbstractDao<PushMsgModel, Long> {

    public static final String TABLENAME = "PUSH_MSG_MODEL";

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true tie this property to the _id column and to
         * cursor offset 0.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property time = new Property(3, String.class, "time", false, "TIME");
        public final static Property isRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    public PushMsgModelDao(DaoConfig config, PushMsgDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again does nothing; with false the statement
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MSG_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" TEXT," + // 3: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MSG_MODEL\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, PushMsgModel entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's values in those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which binds NULL, so SQLite assigns the
            // INTEGER PRIMARY KEY itself.
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // Always bound because the column is NOT NULL: true becomes 1 and false becomes 0.
        stmt.bindLong(5, entity.isRead() ? 1L : 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a raw Android statement; the
     * two must be changed together.
     */
    protected final void bindValues(SQLiteStatement stmt, PushMsgModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.isRead() ? 1L : 0L);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // them when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public PushMsgModel readEntity(Cursor cursor, int offset) {
        // Any nonzero IS_READ value reads back as true, so a stored 1 gives isRead true and 0
        // gives false.
        PushMsgModel entity = new PushMsgModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }

    /**
     * Gives the entity the id SQLite assigned and returns the same value as the entity's key.
     */
    protected final Long updateKeyAfterInsert(PushMsgModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(PushMsgModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Refills an existing object in place, writing the public fields directly because the model
     * has setters only for id.
     */
    public void readEntity(Cursor cursor, PushMsgModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.isRead = cursor.getShort(offset + 4) != 0;
    }

    public boolean hasKey(PushMsgModel entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to update entities of this type.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
