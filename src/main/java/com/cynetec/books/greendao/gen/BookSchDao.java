/*
 * Maps BookSch objects to rows of the SQLite table BOOK_SCH and back, for greenDAO's AbstractDao.
 * createTable and dropTable manage the table and its three indexes. Several places follow one
 * shared column order: the Properties ordinals, the column order in createTable, the 1-based
 * positions in both bindValues overloads, and the cursor offsets in both readEntity methods.
 * Changing a column therefore means editing every one of them together. Writing goes from an
 * entity through bindValues into a prepared statement, and reading goes from a cursor row through
 * readEntity. No primary key is declared, so the key type is Void and every key method returns
 * null or false.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.BookSch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "BOOK_SCH".
*/
public class BookSchDao extends AbstractDao<BookSch, Void> {

    /**
     * Table name for callers. The SQL strings below spell BOOK_SCH literally, so a rename must
     * change both this constant and those strings.
     */
    public static final String TABLENAME = "BOOK_SCH";

    /**
     * Properties of entity BookSch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its 0-based ordinal, Java type, field name, primary-key flag (false
         * for all 34) and column name. The ordinal is the column's place in a row: bindValues
         * binds it at ordinal + 1 and readEntity reads it at offset + ordinal. For example,
         * SortCode has ordinal 15, is bound at position 16, and is read from column offset + 15.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ChapterUrl = new Property(3, String.class, "chapterUrl", false, "CHAPTER_URL");
        public final static Property InfoUrl = new Property(4, String.class, "infoUrl", false, "INFO_URL");
        public final static Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property UpdateDate = new Property(8, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property WordCount = new Property(9, String.class, "wordCount", false, "WORD_COUNT");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property NewestChapterId = new Property(11, String.class, "newestChapterId", false, "NEWEST_CHAPTER_ID");
        public final static Property NewestChapterTitle = new Property(12, String.class, "newestChapterTitle", false, "NEWEST_CHAPTER_TITLE");
        public final static Property HistoryChapterId = new Property(13, String.class, "historyChapterId", false, "HISTORY_CHAPTER_ID");
        /**
         * Ordinals 14 to 18 are int fields stored in INTEGER NOT NULL columns. They are always
         * bound, so whatever value the entity holds, including 0, is written rather than NULL.
         */
        public final static Property HisttoryChapterNum = new Property(14, int.class, "histtoryChapterNum", false, "HISTTORY_CHAPTER_NUM");
        public final static Property SortCode = new Property(15, int.class, "sortCode", false, "SORT_CODE");
        public final static Property NoReadNum = new Property(16, int.class, "noReadNum", false, "NO_READ_NUM");
        public final static Property ChapterTotalNum = new Property(17, int.class, "chapterTotalNum", false, "CHAPTER_TOTAL_NUM");
        public final static Property LastReadPosition = new Property(18, int.class, "lastReadPosition", false, "LAST_READ_POSITION");
        public final static Property Source = new Property(19, String.class, "source", false, "SOURCE");
        /**
         * Boolean properties map to INTEGER NOT NULL columns holding 1 for true and 0 for false.
         */
        public final static Property IsCloseUpdate = new Property(20, boolean.class, "isCloseUpdate", false, "IS_CLOSE_UPDATE");
        public final static Property IsDownLoadAll = new Property(21, boolean.class, "isDownLoadAll", false, "IS_DOWN_LOAD_ALL");
        public final static Property GroupId = new Property(22, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupSort = new Property(23, int.class, "groupSort", false, "GROUP_SORT");
        public final static Property ReSeg = new Property(24, boolean.class, "reSeg", false, "RE_SEG");
        public final static Property Tag = new Property(25, String.class, "tag", false, "TAG");
        /**
         * The only long property. It is bound and read as a 64-bit value, while the int properties
         * are read with getInt.
         */
        public final static Property LastReadTime = new Property(26, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property Variable = new Property(27, String.class, "variable", false, "VARIABLE");
        /**
         * Ordinals 28 to 33 follow the same rules as the earlier columns: int columns are NOT
         * NULL, and String columns are nullable TEXT.
         */
        public final static Property Ext1 = new Property(28, int.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(29, int.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(30, int.class, "ext3", false, "EXT3");
        public final static Property Exta = new Property(31, String.class, "exta", false, "EXTA");
        public final static Property Extb = new Property(32, String.class, "extb", false, "EXTB");
        public final static Property Extc = new Property(33, String.class, "extc", false, "EXTC");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public BookSchDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor. The DaoConfig and DaoSession are passed unchanged to AbstractDao.
     */
    public BookSchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // One flag controls the table and all three indexes. With ifNotExists true, every CREATE
        // statement gets IF NOT EXISTS, so running createTable on a database that already has the
        // schema fails neither on the table nor on an index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so ID is an ordinary nullable TEXT column, and the
        // schema alone does not stop two rows sharing an ID. String fields become nullable TEXT,
        // while int, long and boolean fields become INTEGER NOT NULL. The table must exist before
        // the index statements that follow run.
        database.execSQL("CREATE TABLE " + constraint + "\"BOOK_SCH\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUTHOR\" TEXT," + // 2: author
                "\"CHAPTER_URL\" TEXT," + // 3: chapterUrl
                "\"INFO_URL\" TEXT," + // 4: infoUrl
                "\"IMG_URL\" TEXT," + // 5: imgUrl
                "\"DESC\" TEXT," + // 6: desc
                "\"TYPE\" TEXT," + // 7: type
                "\"UPDATE_DATE\" TEXT," + // 8: updateDate
                "\"WORD_COUNT\" TEXT," + // 9: wordCount
                "\"STATUS\" TEXT," + // 10: status
                "\"NEWEST_CHAPTER_ID\" TEXT," + // 11: newestChapterId
                "\"NEWEST_CHAPTER_TITLE\" TEXT," + // 12: newestChapterTitle
                "\"HISTORY_CHAPTER_ID\" TEXT," + // 13: historyChapterId
                "\"HISTTORY_CHAPTER_NUM\" INTEGER NOT NULL ," + // 14: histtoryChapterNum
                "\"SORT_CODE\" INTEGER NOT NULL ," + // 15: sortCode
                "\"NO_READ_NUM\" INTEGER NOT NULL ," + // 16: noReadNum
                "\"CHAPTER_TOTAL_NUM\" INTEGER NOT NULL ," + // 17: chapterTotalNum
                "\"LAST_READ_POSITION\" INTEGER NOT NULL ," + // 18: lastReadPosition
                "\"SOURCE\" TEXT," + // 19: source
                "\"IS_CLOSE_UPDATE\" INTEGER NOT NULL ," + // 20: isCloseUpdate
                "\"IS_DOWN_LOAD_ALL\" INTEGER NOT NULL ," + // 21: isDownLoadAll
                "\"GROUP_ID\" TEXT," + // 22: groupId
                "\"GROUP_SORT\" INTEGER NOT NULL ," + // 23: groupSort
                "\"RE_SEG\" INTEGER NOT NULL ," + // 24: reSeg
                "\"TAG\" TEXT," + // 25: tag
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 26: lastReadTime
                "\"VARIABLE\" TEXT," + // 27: variable
                "\"EXT1\" INTEGER NOT NULL ," + // 28: ext1
                "\"EXT2\" INTEGER NOT NULL ," + // 29: ext2
                "\"EXT3\" INTEGER NOT NULL ," + // 30: ext3
                "\"EXTA\" TEXT," + // 31: exta
                "\"EXTB\" TEXT," + // 32: extb
                "\"EXTC\" TEXT);"); // 33: extc
        // Add Indexes
        database.execSQL("CREATE INDEX " + constraint + "IDX_BOOK_SCH_NAME ON \"BOOK_SCH\"" +
                " (\"NAME\" ASC);");
        // Together with the NAME index just above, this gives plain ascending indexes for lookups
        // by name or by author alone.
        database.execSQL("CREATE INDEX " + constraint + "IDX_BOOK_SCH_AUTHOR ON \"BOOK_SCH\"" +
                " (\"AUTHOR\" ASC);");
        // The unique index makes the triple SOURCE, NAME, AUTHOR identify a row. Inserting a
        // second row with the same three non-null values fails with a constraint error; for
        // example, two rows with source "a", name "b" and author "c" cannot both exist. SQLite
        // treats NULLs as distinct in a unique index, so a row with a null source, name or author
        // is never rejected by it.
        database.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BOOK_SCH_SOURCE_NAME_AUTHOR ON \"BOOK_SCH\"" +
                " (\"SOURCE\" ASC,\"NAME\" ASC,\"AUTHOR\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database database, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so that dropping a missing table is not an error.
        // SQLite drops the table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SCH\"";
        database.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BookSch entity) {
        // The statement is reused across entities, so bindings are cleared first. A null String
        // field is then skipped and its parameter stays NULL. Without the clear, a null field
        // would carry the previous entity's value into this row.
        stmt.clearBindings();

        // Parameter positions are 1-based, one more than the Property ordinal: id is ordinal 0 and
        // is bound at position 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(4, chapterUrl);
        }

        String infoUrl = entity.getInfoUrl();
        if (infoUrl != null) {
            stmt.bindString(5, infoUrl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }

        String wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindString(10, wordCount);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }

        String newestChapterId = entity.getNewestChapterId();
        if (newestChapterId != null) {
            stmt.bindString(12, newestChapterId);
        }

        String newestChapterTitle = entity.getNewestChapterTitle();
        if (newestChapterTitle != null) {
            stmt.bindString(13, newestChapterTitle);
        }

        String historyChapterId = entity.getHistoryChapterId();
        if (historyChapterId != null) {
            stmt.bindString(14, historyChapterId);
        }
        // Primitive fields have no null check and are always bound, which matches their NOT NULL
        // columns. Ints widen to long for bindLong.
        stmt.bindLong(15, entity.getHisttoryChapterNum());
        stmt.bindLong(16, entity.getSortCode());
        stmt.bindLong(17, entity.getNoReadNum());
        stmt.bindLong(18, entity.getChapterTotalNum());
        stmt.bindLong(19, entity.getLastReadPosition());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }
        // Booleans are stored as 1 or 0 to fit the INTEGER columns. readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(21, entity.getIsCloseUpdate() ? 1L : 0L);
        stmt.bindLong(22, entity.getIsDownLoadAll() ? 1L : 0L);

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(23, groupId);
        }
        stmt.bindLong(24, entity.getGroupSort());
        stmt.bindLong(25, entity.getReSeg() ? 1L : 0L);

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(26, tag);
        }
        // lastReadTime is already a long and is bound without conversion.
        stmt.bindLong(27, entity.getLastReadTime());

        String variable = entity.getVariable();
        if (variable != null) {
            stmt.bindString(28, variable);
        }
        stmt.bindLong(29, entity.getExt1());
        stmt.bindLong(30, entity.getExt2());
        stmt.bindLong(31, entity.getExt3());

        String exta = entity.getExta();
        if (exta != null) {
            stmt.bindString(32, exta);
        }

        String extb = entity.getExtb();
        if (extb != null) {
            stmt.bindString(33, extb);
        }

        // extc is bound at position 34, the last of the 34 parameters, matching ordinal 33.
        String extc = entity.getExtc();
        if (extc != null) {
            stmt.bindString(34, extc);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. Which overload runs depends on the statement type in use, so the positions
     * and null handling here must stay in step with the other method.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookSch entity) {
        // Cleared for the same reason as in the other overload: a skipped null field must not keep
        // an earlier binding.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(4, chapterUrl);
        }

        String infoUrl = entity.getInfoUrl();
        if (infoUrl != null) {
            stmt.bindString(5, infoUrl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }

        String wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindString(10, wordCount);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }

        String newestChapterId = entity.getNewestChapterId();
        if (newestChapterId != null) {
            stmt.bindString(12, newestChapterId);
        }

        String newestChapterTitle = entity.getNewestChapterTitle();
        if (newestChapterTitle != null) {
            stmt.bindString(13, newestChapterTitle);
        }

        String historyChapterId = entity.getHistoryChapterId();
        if (historyChapterId != null) {
            stmt.bindString(14, historyChapterId);
        }
        stmt.bindLong(15, entity.getHisttoryChapterNum());
        stmt.bindLong(16, entity.getSortCode());
        stmt.bindLong(17, entity.getNoReadNum());
        stmt.bindLong(18, entity.getChapterTotalNum());
        stmt.bindLong(19, entity.getLastReadPosition());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }
        stmt.bindLong(21, entity.getIsCloseUpdate() ? 1L : 0L);
        stmt.bindLong(22, entity.getIsDownLoadAll() ? 1L : 0L);

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(23, groupId);
        }
        stmt.bindLong(24, entity.getGroupSort());
        stmt.bindLong(25, entity.getReSeg() ? 1L : 0L);

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(26, tag);
        }
        stmt.bindLong(27, entity.getLastReadTime());

        String variable = entity.getVariable();
        if (variable != null) {
            stmt.bindString(28, variable);
        }
        stmt.bindLong(29, entity.getExt1());
        stmt.bindLong(30, entity.getExt2());
        stmt.bindLong(31, entity.getExt3());

        String exta = entity.getExta();
        if (exta != null) {
            stmt.bindString(32, exta);
        }

        String extb = entity.getExtb();
        if (extb != null) {
            stmt.bindString(33, extb);
        }

        String extc = entity.getExtc();
        if (extc != null) {
            stmt.bindString(34, extc);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key is always null for any cursor
        // and offset.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public BookSch readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, reading each column at offset + ordinal. The offset
        // lets these columns start partway into a wider row; with offset 5, the name is read from
        // column 6. Nullable TEXT columns are checked with isNull so that SQL NULL becomes a Java
        // null, while the NOT NULL integer columns are read directly. Argument order follows the
        // Property order. Many neighbouring arguments share a type, so a swap would still compile
        // but fill the wrong fields.
        BookSch entity = new BookSch( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // infoUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateDate
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wordCount
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // newestChapterId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // newestChapterTitle
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // historyChapterId
                cursor.getInt(offset + 14), // histtoryChapterNum
                cursor.getInt(offset + 15), // sortCode
                cursor.getInt(offset + 16), // noReadNum
                cursor.getInt(offset + 17), // chapterTotalNum
                cursor.getInt(offset + 18), // lastReadPosition
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // source
                cursor.getShort(offset + 20) != 0, // isCloseUpdate
                cursor.getShort(offset + 21) != 0, // isDownLoadAll
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // groupId
                cursor.getInt(offset + 23), // groupSort
                cursor.getShort(offset + 24) != 0, // reSeg
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // tag
                cursor.getLong(offset + 26), // lastReadTime
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // variable
                cursor.getInt(offset + 28), // ext1
                cursor.getInt(offset + 29), // ext2
                cursor.getInt(offset + 30), // ext3
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // exta
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // extb
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // extc
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BookSch entity, int offset) {
        // Fills an existing entity in place instead of creating one. It uses the same offset +
        // ordinal columns and null rules as the constructor-based readEntity, and both methods
        // must change together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWordCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNewestChapterId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNewestChapterTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHistoryChapterId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHisttoryChapterNum(cursor.getInt(offset + 14));
        entity.setSortCode(cursor.getInt(offset + 15));
        entity.setNoReadNum(cursor.getInt(offset + 16));
        entity.setChapterTotalNum(cursor.getInt(offset + 17));
        entity.setLastReadPosition(cursor.getInt(offset + 18));
        entity.setSource(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Boolean columns are read as short and compared with zero, so 1 gives true and 0 gives
        // false.
        entity.setIsCloseUpdate(cursor.getShort(offset + 20) != 0);
        entity.setIsDownLoadAll(cursor.getShort(offset + 21) != 0);
        entity.setGroupId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGroupSort(cursor.getInt(offset + 23));
        entity.setReSeg(cursor.getShort(offset + 24) != 0);
        entity.setTag(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Read with getLong so that values beyond the int range keep all 64 bits.
        entity.setLastReadTime(cursor.getLong(offset + 26));
        entity.setVariable(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExt1(cursor.getInt(offset + 28));
        entity.setExt2(cursor.getInt(offset + 29));
        entity.setExt3(cursor.getInt(offset + 30));
        entity.setExta(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtb(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setExtc(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Void updateKeyAfterInsert(BookSch entity, long rowId) {
        // Unknown primary key for BookSch.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(BookSch entity) {
        // There is no key to take from the entity, so the key is always null.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BookSch entity) {
        // Always false, so every entity is reported as having no key, whatever its id field holds.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports entities of this type as updatable to AbstractDao.
        return true;
    }

}
