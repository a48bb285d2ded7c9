package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.search.SearchWord;
import com.cynetec.books.greendao.entity.search.SearchWord1;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.SearchWordsJsonConverter;

/**
 * DAO for table "SEARCH_WORD".
 */
public class SearchWordDao extends AbstractDao<SearchWord, String> {

    public static final String TABLENAME = "SEARCH_WORD";
    /**
     * Converts the entity's List<SearchWord1> to and from the JSON text kept in SEARCH_WORDS.
     */
    private final SearchWordsJsonConverter searchWordsConverter = new SearchWordsJsonConverter();

    /**
     * Properties of entity SearchWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookId is the key, so there is at most one search-word row per book.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        /**
         * Declared as String because the column holds the JSON text. Queries on it compare against
         * that text, not against list items.
         */
        public final static Property SearchWords = new Property(2, String.class, "searchWords", false, "SEARCH_WORDS");
    }

    public SearchWordDao(DaoConfig config) {
        super(config);
    }

    public SearchWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_WORD\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: bookId
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"SEARCH_WORDS\" TEXT);"); // 2: searchWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchWord entity) {
        // Clearing keeps a null field from inheriting the value bound for the previous entity.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }

        List<SearchWord1> searchWords = entity.getSearchWords();
        if (searchWords != null) {
            // A null list is stored as NULL. Any other list, even an empty one, is stored as its
            // JSON.
            stmt.bindString(3, searchWordsConverter.toJson(searchWords));
        }
    }

    /** Binds as the DatabaseStatement overload above does. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchWord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchWord readEntity(Cursor cursor, int offset) {
        SearchWord entity = new SearchWord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchWord entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL column reads back as a null list. Only non-null text is passed to fromJson.
        entity.setSearchWords(cursor.isNull(offset + 2) ? null : searchWordsConverter.fromJson(cursor.getString(offset + 2)));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchWord entity, long rowId) {
        // The key is bookId. The rowId is not used.
        return entity.getBookId();
    }

    @Override
    public String getKey(SearchWord entity) {
        return entity != null ? entity.getBookId() : null;
    }

    @Override
    public boolean hasKey(SearchWord entity) {
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
