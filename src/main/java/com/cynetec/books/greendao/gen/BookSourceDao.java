/*
 * Persists BookSource entities as rows of the BOOK_SOURCE SQLite table through greenDAO, keyed by
 * the sourceUrl string. The Properties indexes, the column order in createTable, the one-based
 * parameters in both bindValues overloads and the cursor positions in both readEntity methods all
 * describe the same 21 columns in the same order, so a change to one must be made to all. Plain
 * text and number fields are stored as they are, booleans as 0/1 integers, and the five rule
 * objects as JSON text produced and parsed by the converter fields on every write and read.
 * Because the key is the entity's own sourceUrl rather than the SQLite row id, a BookSource needs
 * a non-null sourceUrl before it is inserted, or the NOT NULL primary key rejects the row.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.greendao.entity.rule.ContentRule;
import com.cynetec.books.greendao.entity.rule.FindRule;
import com.cynetec.books.greendao.entity.rule.InfoRule;
import com.cynetec.books.greendao.entity.rule.SearchRule;
import com.cynetec.books.greendao.entity.rule.TocRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import unnamed.ContentRuleJsonConverter;
import unnamed.FindRuleJsonConverter;
import unnamed.InfoRuleJsonConverter;
import unnamed.SearchRuleJsonConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.TocRuleJsonConverter;

/**
 * <p>
 * DAO for table "BOOK_SOURCE".
 */
public class BookSourceDao extends AbstractDao<BookSource, String> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "BOOK_SOURCE";
    /**
     * Each converter is created once per DAO and shared by both bindValues overloads and both
     * readEntity methods: toJson on the way into the database, fromJson on the way out.
     */
    private final SearchRuleJsonConverter searchRuleConverter = new SearchRuleJsonConverter();

    private final InfoRuleJsonConverter infoRuleConverter = new InfoRuleJsonConverter();
    private final TocRuleJsonConverter tocRuleConverter = new TocRuleJsonConverter();
    private final ContentRuleJsonConverter contentRuleConverter = new ContentRuleJsonConverter();
    private final FindRuleJsonConverter findRuleConverter = new FindRuleJsonConverter();

    /**
     * Properties of entity BookSource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's zero-based position, read at cursor offset plus this
         * index and bound at this index plus one; SourceUrl is 0 and bound as parameter 1,
         * FindRule is 20 and bound as parameter 21. The true flag marks the primary key.
         */
        public final static Property SourceUrl = new Property(0, String.class, "sourceUrl", true, "SOURCE_URL");
        public final static Property SourceEName = new Property(1, String.class, "sourceEName", false, "SOURCE_ENAME");
        public final static Property SourceName = new Property(2, String.class, "sourceName", false, "SOURCE_NAME");
        public final static Property SourceGroup = new Property(3, String.class, "sourceGroup", false, "SOURCE_GROUP");
        public final static Property SourceCharset = new Property(4, String.class, "sourceCharset", false, "SOURCE_CHARSET");
        public final static Property SourceType = new Property(5, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceHeaders = new Property(6, String.class, "sourceHeaders", false, "SOURCE_HEADERS");
        public final static Property LoginUrl = new Property(7, String.class, "loginUrl", false, "LOGIN_URL");
        public final static Property LoginCheckJs = new Property(8, String.class, "loginCheckJs", false, "LOGIN_CHECK_JS");
        public final static Property SourceComment = new Property(9, String.class, "sourceComment", false, "SOURCE_COMMENT");
        public final static Property ConcurrentRate = new Property(10, String.class, "concurrentRate", false, "CONCURRENT_RATE");
        /**
         * Long rather than long, so this column may be NULL and comes back as null; OrderNum and
         * Weight are primitive int with NOT NULL columns and always hold a number.
         */
        public final static Property LastUpdateTime = new Property(11, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property OrderNum = new Property(12, int.class, "orderNum", false, "ORDER_NUM");
        public final static Property Weight = new Property(13, int.class, "weight", false, "WEIGHT");
        /**
         * Both boolean properties are INTEGER columns holding 1 or 0; reading treats any nonzero
         * value as true.
         */
        public final static Property Enable = new Property(14, boolean.class, "enable", false, "ENABLE");
        public final static Property NoProxy = new Property(15, boolean.class, "noProxy", false, "NO_PROXY");
        /**
         * The rule properties are typed String because the column holds JSON text, while the
         * entity field holds the parsed rule object.
         */
        public final static Property SearchRule = new Property(16, String.class, "searchRule", false, "SEARCH_RULE");
        public final static Property InfoRule = new Property(17, String.class, "infoRule", false, "INFO_RULE");
        public final static Property TocRule = new Property(18, String.class, "tocRule", false, "TOC_RULE");
        public final static Property ContentRule = new Property(19, String.class, "contentRule", false, "CONTENT_RULE");
        public final static Property FindRule = new Property(20, String.class, "findRule", false, "FIND_RULE");
    }

    public BookSourceDao(DaoConfig config) {
        super(config);
    }

    public BookSourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table,
        // leaving it and its data untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in the Properties order, because reading goes by position, not by
        // column name; the primitive int and boolean fields get NOT NULL columns, and every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SOURCE\" (" + //
                "\"SOURCE_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: sourceUrl
                "\"SOURCE_ENAME\" TEXT," + // 1: sourceEName
                "\"SOURCE_NAME\" TEXT," + // 2: sourceName
                "\"SOURCE_GROUP\" TEXT," + // 3: sourceGroup
                "\"SOURCE_CHARSET\" TEXT," + // 4: sourceCharset
                "\"SOURCE_TYPE\" TEXT," + // 5: sourceType
                "\"SOURCE_HEADERS\" TEXT," + // 6: sourceHeaders
                "\"LOGIN_URL\" TEXT," + // 7: loginUrl
                "\"LOGIN_CHECK_JS\" TEXT," + // 8: loginCheckJs
                "\"SOURCE_COMMENT\" TEXT," + // 9: sourceComment
                "\"CONCURRENT_RATE\" TEXT," + // 10: concurrentRate
                "\"LAST_UPDATE_TIME\" INTEGER," + // 11: lastUpdateTime
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 12: orderNum
                "\"WEIGHT\" INTEGER NOT NULL ," + // 13: weight
                "\"ENABLE\" INTEGER NOT NULL ," + // 14: enable
                "\"NO_PROXY\" INTEGER NOT NULL ," + // 15: noProxy
                "\"SEARCH_RULE\" TEXT," + // 16: searchRule
                "\"INFO_RULE\" TEXT," + // 17: infoRule
                "\"TOC_RULE\" TEXT," + // 18: tocRule
                "\"CONTENT_RULE\" TEXT," + // 19: contentRule
                "\"FIND_RULE\" TEXT);"); // 20: findRule
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SOURCE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookSource entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL; on a reused statement, a skipped slot would otherwise keep the previous entity's
        // value.
        stmt.clearBindings();

        // A null sourceUrl leaves parameter 1 unbound, i.e. NULL, which the PRIMARY KEY NOT NULL
        // column refuses.
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(1, sourceUrl);
        }

        String sourceEName = entity.getSourceEName();
        if (sourceEName != null) {
            stmt.bindString(2, sourceEName);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(3, sourceName);
        }

        String sourceGroup = entity.getSourceGroup();
        if (sourceGroup != null) {
            stmt.bindString(4, sourceGroup);
        }

        String sourceCharset = entity.getSourceCharset();
        if (sourceCharset != null) {
            stmt.bindString(5, sourceCharset);
        }

        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(6, sourceType);
        }

        String sourceHeaders = entity.getSourceHeaders();
        if (sourceHeaders != null) {
            stmt.bindString(7, sourceHeaders);
        }

        String loginUrl = entity.getLoginUrl();
        if (loginUrl != null) {
            stmt.bindString(8, loginUrl);
        }

        String loginCheckJs = entity.getLoginCheckJs();
        if (loginCheckJs != null) {
            stmt.bindString(9, loginCheckJs);
        }

        String sourceComment = entity.getSourceComment();
        if (sourceComment != null) {
            stmt.bindString(10, sourceComment);
        }

        String concurrentRate = entity.getConcurrentRate();
        if (concurrentRate != null) {
            stmt.bindString(11, concurrentRate);
        }

        // The Long is unboxed only after the null check; a null time leaves parameter 12 as NULL.
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }
        // Primitive fields are always bound, so a zero order number or weight is stored as 0,
        // never as NULL.
        stmt.bindLong(13, entity.getOrderNum());
        stmt.bindLong(14, entity.getWeight());
        // true is stored as 1 and false as 0, the form readEntity expects when it compares the
        // column with zero.
        stmt.bindLong(15, entity.getEnable() ? 1L : 0L);
        stmt.bindLong(16, entity.getNoProxy() ? 1L : 0L);

        // Each rule is serialised to JSON on every bind; a null rule leaves its column NULL, which
        // readEntity turns back into null without calling the converter.
        SearchRule searchRule = entity.getSearchRule();
        if (searchRule != null) {
            stmt.bindString(17, searchRuleConverter.toJson(searchRule));
        }

        InfoRule infoRule = entity.getInfoRule();
        if (infoRule != null) {
            stmt.bindString(18, infoRuleConverter.toJson(infoRule));
        }

        TocRule tocRule = entity.getTocRule();
        if (tocRule != null) {
            stmt.bindString(19, tocRuleConverter.toJson(tocRule));
        }

        ContentRule contentRule = entity.getContentRule();
        if (contentRule != null) {
            stmt.bindString(20, contentRuleConverter.toJson(contentRule));
        }

        FindRule findRule = entity.getFindRule();
        if (findRule != null) {
            stmt.bindString(21, findRuleConverter.toJson(findRule));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookSource entity) {
        stmt.clearBindings();

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(1, sourceUrl);
        }

        String sourceEName = entity.getSourceEName();
        if (sourceEName != null) {
            stmt.bindString(2, sourceEName);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(3, sourceName);
        }

        String sourceGroup = entity.getSourceGroup();
        if (sourceGroup != null) {
            stmt.bindString(4, sourceGroup);
        }

        String sourceCharset = entity.getSourceCharset();
        if (sourceCharset != null) {
            stmt.bindString(5, sourceCharset);
        }

        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(6, sourceType);
        }

        String sourceHeaders = entity.getSourceHeaders();
        if (sourceHeaders != null) {
            stmt.bindString(7, sourceHeaders);
        }

        String loginUrl = entity.getLoginUrl();
        if (loginUrl != null) {
            stmt.bindString(8, loginUrl);
        }

        String loginCheckJs = entity.getLoginCheckJs();
        if (loginCheckJs != null) {
            stmt.bindString(9, loginCheckJs);
        }

        String sourceComment = entity.getSourceComment();
        if (sourceComment != null) {
            stmt.bindString(10, sourceComment);
        }

        String concurrentRate = entity.getConcurrentRate();
        if (concurrentRate != null) {
            stmt.bindString(11, concurrentRate);
        }

        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(12, lastUpdateTime);
        }
        stmt.bindLong(13, entity.getOrderNum());
        stmt.bindLong(14, entity.getWeight());
        stmt.bindLong(15, entity.getEnable() ? 1L : 0L);
        stmt.bindLong(16, entity.getNoProxy() ? 1L : 0L);

        SearchRule searchRule = entity.getSearchRule();
        if (searchRule != null) {
            stmt.bindString(17, searchRuleConverter.toJson(searchRule));
        }

        InfoRule infoRule = entity.getInfoRule();
        if (infoRule != null) {
            stmt.bindString(18, infoRuleConverter.toJson(infoRule));
        }

        TocRule tocRule = entity.getTocRule();
        if (tocRule != null) {
            stmt.bindString(19, tocRuleConverter.toJson(tocRule));
        }

        ContentRule contentRule = entity.getContentRule();
        if (contentRule != null) {
            stmt.bindString(20, contentRuleConverter.toJson(contentRule));
        }

        FindRule findRule = entity.getFindRule();
        if (findRule != null) {
            stmt.bindString(21, findRuleConverter.toJson(findRule));
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the three-argument readEntity to refresh an existing BookSource
        // instance in place instead of always building a new one.
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the offset where this entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BookSource readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row carrying other
        // columns first can still be read; with offset 5, sourceUrl comes from column 5 and
        // findRule from column 25. Each rule column that is not NULL is parsed into a new rule
        // object here.
        BookSource entity = new BookSource( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sourceUrl
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceEName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceGroup
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sourceCharset
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sourceHeaders
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // loginUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // loginCheckJs
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sourceComment
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // concurrentRate
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // lastUpdateTime
                cursor.getInt(offset + 12), // orderNum
                cursor.getInt(offset + 13), // weight
                cursor.getShort(offset + 14) != 0, // enable
                cursor.getShort(offset + 15) != 0, // noProxy
                cursor.isNull(offset + 16) ? null : searchRuleConverter.fromJson(cursor.getString(offset + 16)), // searchRule
                cursor.isNull(offset + 17) ? null : infoRuleConverter.fromJson(cursor.getString(offset + 17)), // infoRule
                cursor.isNull(offset + 18) ? null : tocRuleConverter.fromJson(cursor.getString(offset + 18)), // tocRule
                cursor.isNull(offset + 19) ? null : contentRuleConverter.fromJson(cursor.getString(offset + 19)), // contentRule
                cursor.isNull(offset + 20) ? null : findRuleConverter.fromJson(cursor.getString(offset + 20)) // findRule
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BookSource entity, int offset) {
        // Every field of the given instance is overwritten, including being set to null where the
        // column is NULL, so no value from before the refresh survives.
        entity.setSourceUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSourceEName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSourceGroup(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSourceCharset(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSourceHeaders(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLoginUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoginCheckJs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSourceComment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConcurrentRate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setOrderNum(cursor.getInt(offset + 12));
        entity.setWeight(cursor.getInt(offset + 13));
        entity.setEnable(cursor.getShort(offset + 14) != 0);
        entity.setNoProxy(cursor.getShort(offset + 15) != 0);
        // The rule columns are parsed again on every refresh, so the entity receives new rule
        // objects rather than having its old ones updated.
        entity.setSearchRule(cursor.isNull(offset + 16) ? null : searchRuleConverter.fromJson(cursor.getString(offset + 16)));
        entity.setInfoRule(cursor.isNull(offset + 17) ? null : infoRuleConverter.fromJson(cursor.getString(offset + 17)));
        entity.setTocRule(cursor.isNull(offset + 18) ? null : tocRuleConverter.fromJson(cursor.getString(offset + 18)));
        entity.setContentRule(cursor.isNull(offset + 19) ? null : contentRuleConverter.fromJson(cursor.getString(offset + 19)));
        entity.setFindRule(cursor.isNull(offset + 20) ? null : findRuleConverter.fromJson(cursor.getString(offset + 20)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(BookSource entity, long rowId) {
        // rowId is ignored because the key is the sourceUrl text already held by the entity, not
        // the SQLite row id.
        return entity.getSourceUrl();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(BookSource entity) {
        // getKey accepts a null entity and returns null for it.
        if (entity != null) {
            return entity.getSourceUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookSource entity) {
        // Unlike getKey, this dereferences the entity directly, so it must not be called with
        // null; a BookSource counts as keyed only when its sourceUrl is set.
        return entity.getSourceUrl() != null;
    }

}
