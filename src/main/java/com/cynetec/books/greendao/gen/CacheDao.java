/*
 * Persists Cache entries as rows of the CACHE table through greenDAO: a text KEY as primary key, a
 * nullable VALUE text and a DEAD_LINE integer that is always present. Properties, createTable,
 * both bindValues overloads and both readEntity methods use the same three-column order, positions
 * 0 to 2 read at cursor offset plus position and bound as parameters 1 to 3. The key comes from
 * the entity itself, so an entry needs a non-null key before insert.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.Cache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "CACHE".
 */
public class CacheDao extends AbstractDao<Cache, String> {

    public static final String TABLENAME = "CACHE";

    /**
     * Properties of entity Cache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        /**
         * Primitive long with a NOT NULL column, so every row has a deadLine and a value of 0 is
         * stored as 0 rather than NULL.
         */
        public final static Property DeadLine = new Property(2, long.class, "deadLine", false, "DEAD_LINE");
    }


    public CacheDao(DaoConfig config) {
        super(config);
    }

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties indexes, since readEntity reads by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT," + // 1: value
                "\"DEAD_LINE\" INTEGER NOT NULL );"); // 2: deadLine
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Cache entity) {
        // Clearing makes a skipped null key or value NULL instead of leaving the previous entity's
        // binding in place on a reused statement.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        // The deadline is bound unconditionally as parameter 3.
        stmt.bindLong(3, entity.getDeadLine());
    }

    /**
     * This must bind exactly as the DatabaseStatement overload above, with the same parameter numbers
     * and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Cache entity) {
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getDeadLine());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, starting from this entity's offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        // With offset 2, key comes from column 2, value from 3 and deadLine from 4; a NULL value
        // becomes null, while deadLine is read without a null check.
        Cache entity = new Cache( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
                cursor.getLong(offset + 2) // deadLine
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeadLine(cursor.getLong(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(Cache entity, long rowId) {
        // rowId is ignored because the entity's own key string is its primary key.
        return entity.getKey();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Cache entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cache entity) {
        // Dereferences the entity without a null check, unlike getKey; a Cache is keyed only when
        // its key string is set.
        return entity.getKey() != null;
    }

}
