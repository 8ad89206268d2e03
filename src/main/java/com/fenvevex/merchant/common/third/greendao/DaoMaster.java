package com.fenvevex.merchant.common.third.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.a.a.b.d_2;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.a.a.b_2 {
    /**
     * Raising this makes DevOpenHelper drop and recreate MESSAGE, which discards every stored
     * message.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.a.a.a.a_2 db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.a.a.a.b_2 {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(org.a.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void a(org.a.a.a.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Upgrades keep no data: MESSAGE is dropped if present, then created again.
            dropAllTables(db, true);
            // OpenHelper's a passes ifNotExists false, which cannot collide because the drop has
            // just run.
            a(db);
        }
    }

    public DaoMaster(org.a.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        // MessageDao must be registered here, because DaoSession looks up its config by
        // MessageDao.class.
        a(MessageDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, d_2.Session, c);
    }

}
