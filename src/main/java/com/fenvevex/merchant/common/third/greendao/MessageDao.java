/*
 * greenDAO mapping between PushMessage and the MESSAGE table. The Properties ordinals fix the
 * order of eight columns, and that order serves both as 1-based bind indexes (ordinal plus one)
 * and as cursor offsets. Inserts and updates go through bindValues, and reads go through readKey
 * and readEntity. After an insert, the new row id is written back into the entity.
 */
package com.fenvevex.merchant.common.third.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends org.greenrobot.greendao.AbstractDao<PushMessage, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity PushMessage.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary-key column "_id"; the true flag marks it as the entity key that
         * getKey and hasKey read.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property msgType = new Property(1, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property msgId = new Property(2, Integer.class, "msgId", false, "MSG_ID");
        public final static Property msgTime = new Property(3, String.class, "msgTime", false, "MSG_TIME");
        public final static Property msgState = new Property(4, Integer.class, "msgState", false, "MSG_STATE");
        public final static Property title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * The column order here must match createTable, both bindValues methods and readEntity.
         * Reordering one without the others shifts every value into the wrong column.
         */
        public final static Property userId = new Property(7, Long.class, "userId", false, "USER_ID");
    }


    public MessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "MESSAGE" (...). With false
        // it yields a plain CREATE TABLE, which fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG_ID is UNIQUE, so a plain insert of a second row with an existing msgId fails on the
        // constraint. Rows whose msgId is NULL do not collide with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER," + // 1: msgType
                "\"MSG_ID\" INTEGER UNIQUE ," + // 2: msgId
                "\"MSG_TIME\" TEXT," + // 3: msgTime
                "\"MSG_STATE\" INTEGER," + // 4: msgState
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"USER_ID\" INTEGER);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PushMessage entity) {
        // Clearing first makes every field skipped below bind as SQL NULL rather than keep a value
        // from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT row id.
            stmt.bindLong(1, id);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            // Integer fields are widened to long, because integer values are bound through
            // bindLong.
            stmt.bindLong(2, msgType);
        }

        Integer msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(3, msgId);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(4, msgTime);
        }

        Integer msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindLong(5, msgState);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(2, msgType);
        }

        Integer msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(3, msgId);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(4, msgTime);
        }

        Integer msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindLong(5, msgState);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        // Each column comes back as null when it holds SQL NULL; for example, a NULL msgType is
        // read as null, not 0.
        PushMessage entity = new PushMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msgType
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // msgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgTime
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgState
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // userId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        // Fills an existing object in place, using the same offsets, when an entity already in
        // memory is refreshed from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMsgTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PushMessage entity, long rowId) {
        // An insert that produced row id 42 sets the entity's id to 42, so a later update or
        // delete addresses that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushMessage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessage entity) {
        // A non-null id marks the entity as already stored, which greenDAO's save() uses to choose
        // an update over an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on these entities.
        return true;
    }
    
}
