/*
 * Maps BookGroup entities to the three-column BOOK_GROUP table (id, name, sort) through greenDAO's
 * AbstractDao, in the same way as BookDao. Each column is read at offset + ordinal and bound at
 * ordinal + 1. The String id is the key the entity carries, and sort is a NOT NULL integer.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.BookGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_GROUP".
 */
public class BookGroupDao extends AbstractDao<BookGroup, String> {

    public static final String TABLENAME = "BOOK_GROUP";

    /**
     * Properties of entity BookGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
    }

    public BookGroupDao(DaoConfig config) {
        super(config);
    }

    public BookGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Property ordinals 0 to 2.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_GROUP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SORT\" INTEGER NOT NULL);"); // 2: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookGroup entity) {
        // Clearing makes a null id or name bind as NULL instead of the value from the previous
        // entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Without an id, parameter 1 stays NULL and the primary key's NOT NULL constraint
            // rejects the row.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // sort is a primitive, so it is always bound, at parameter 3 (ordinal 2 + 1).
        stmt.bindLong(3, entity.getSort());
    }

    /** Binds as the DatabaseStatement overload above does. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookGroup entity) {
        // Wraps the Android statement so that the same binding code serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookGroup readEntity(Cursor cursor, int offset) {
        // Creates an empty BookGroup and fills it through the three-argument readEntity.
        BookGroup entity = new BookGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The NOT NULL column is read without an isNull check.
        entity.setSort(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(BookGroup entity, long rowId) {
        // The key is the caller-set text id, so the rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(BookGroup entity) {
        // A null entity gives a null key here instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookGroup entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets loaded groups be changed and written back with update.
        return true;
    }
}
