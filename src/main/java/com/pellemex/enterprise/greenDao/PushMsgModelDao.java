package com.pellemex.enterprise.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.a.c;
import org.greenrobot.a.g;

/**
 * greenDAO access object for PushMsgModel, stored in PUSH_MSG_MODEL with _id as the Long primary
 * key.
 */
public class PushMsgModelDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "PUSH_MSG_MODEL";

    /**
     * Property ordinals 0 to 4 must match the CREATE TABLE column order, the bind positions
     * (ordinal + 1) and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g type = new g(1, String.class, "type", false, "TYPE");
        public final static g title = new g(2, String.class, "title", false, "TITLE");
        public final static g time = new g(3, String.class, "time", false, "TIME");
        public final static g isRead = new g(4, boolean.class, "isRead", false, "IS_READ");
    }


    public PushMsgModelDao(org.greenrobot.a.c.a_2 config, PushMsgDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PUSH_MSG_MODEL"
        // (...), so running it on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"PUSH_MSG_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" TEXT," + // 3: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MSG_MODEL\"";
        db.a(sql);
    }

    /**
     * Binds the same positions as the SQLiteStatement overload below: id at 1 through isRead at 5.
     */
    protected final void bindValues(c stmt, PushMsgModel entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.a(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.a(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.a(4, time);
        }
        // isRead is always bound, as 1 or 0, because IS_READ is NOT NULL.
        stmt.a(5, entity.isRead() ? 1L : 0L);
    }

    protected final void bindValues(SQLiteStatement stmt, PushMsgModel entity) {
        // A reused statement keeps earlier bindings; clearing them first makes a skipped null
        // field go in as NULL instead of the previous entity's value.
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is this entity's first column in the row; NULL id, type, title or time come back as
     * null, and any nonzero IS_READ reads as true.
     */
    public PushMsgModel readEntity(Cursor cursor, int offset) {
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
     * After an insert the row id becomes the entity's id, so an entity inserted with a null id
     * gains its key here.
     */
    protected final Long updateKeyAfterInsert(PushMsgModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public Long getKey(PushMsgModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Untyped overrides of the base DAO, delegating to the typed methods above.
    @Override
    protected Object a(Object o, long L) {
        return updateKeyAfterInsert((PushMsgModel) o, L);
    }

    @Override
    public Object a(Object o) {
        return getKey((PushMsgModel) o);
    }

    @Override
    protected void a(SQLiteStatement sqLiteStatement, Object o) {
        bindValues(sqLiteStatement, (PushMsgModel) o);
    }

    @Override
    protected void a(c statement, Object o) {
        bindValues(statement, (PushMsgModel) o);
    }

    @Override
    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    @Override
    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }
}
