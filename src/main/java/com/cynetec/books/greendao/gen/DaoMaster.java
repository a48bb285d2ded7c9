package com.cynetec.books.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * OpenHelper passes this version to the open helper. Raising it runs onUpgrade on existing
     * databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookDao.createTable(db, ifNotExists);
        BookSchDao.createTable(db, ifNotExists);
        BookSourceDao.createTable(db, ifNotExists);
        CacheDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        BookGroupDao.createTable(db, ifNotExists);
        CookieBeanDao.createTable(db, ifNotExists);
        SearchWordDao.createTable(db, ifNotExists);
        V1BookshelfDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookDao.dropTable(db, ifExists);
        BookSchDao.dropTable(db, ifExists);
        BookSourceDao.dropTable(db, ifExists);
        CacheDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        BookGroupDao.dropTable(db, ifExists);
        CookieBeanDao.dropTable(db, ifExists);
        SearchWordDao.dropTable(db, ifExists);
        V1BookshelfDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession looks up must be registered here. Otherwise its config is
        // missing from daoConfigMap and the session constructor fails on clone().
        registerDaoClass(BookDao.class);
        registerDaoClass(BookSchDao.class);
        registerDaoClass(BookSourceDao.class);
        registerDaoClass(CacheDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(BookGroupDao.class);
        registerDaoClass(CookieBeanDao.class);
        registerDaoClass(SearchWordDao.class);
        registerDaoClass(V1BookshelfDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates the tables that are missing, so that a table added in a
     * later version is created in an older database too.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Only runs on a new database, so the tables are created without IF NOT EXISTS.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only adds missing tables. Columns of a table that already exists are never changed
            // here, and no data is dropped.
            createAllTables(db, true);
        }
    }
}
