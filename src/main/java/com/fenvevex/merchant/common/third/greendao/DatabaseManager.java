/*
 * Process-wide singleton that lazily opens the app database, builds one DaoMaster and one
 * DaoSession on demand, and can close them. All handles live in static fields, so every caller
 * shares the same session.
 */
package com.fenvevex.merchant.common.third.greendao;

import android.content.Context;

/**
 *  管理数据库的所有操作和状态（打开、关闭）
 */
public class DatabaseManager {
    private static volatile DatabaseManager instance = null;
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    private static DaoMaster.DevOpenHelper helper; // 获得可写可读数据库的上下文

    private Context context;

    /**
     * 初始化数据
     */
    private DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * 获得唯一实例
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no Activity.
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 用来操作数据库的入口，获得可写/可读数据库
     */
    private DaoMaster getDaoMaster() {
        // A null helper, as after closeHelper, forces a fresh helper and DaoMaster even when the
        // old DaoMaster is still set.
        if (daoMaster == null || helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, "hik-db", null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * 用户访问实体类，增删改查等
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null || helper == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * After close, the next getDaoSession finds both the session and the helper null and reopens
     * the database.
     */
    public void close() {
        closeHelper();
        closeSession();
    }

    /**
     * 关闭helper
     */
    public void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * 关闭session
     */
    public void closeSession() {
        if (daoSession != null) {
            daoSession.clearCache();
            daoSession = null;
        }
    }

    public boolean isInitialized() {
        // True only after getDaoSession has run and neither close step has reset its field since.
        return (helper != null && daoSession != null);
    }
}
