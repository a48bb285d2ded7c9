/*
 * Maps Book entities to rows of the BOOK table through greenDAO's AbstractDao, keyed by a String
 * id. Each Property ordinal is the column's position in createTable and also its cursor offset in
 * readEntity. bindValues binds each column at ordinal + 1 because statement parameters start at 1.
 * The key is the text id the entity already carries, not a rowid the database assigns. Any column
 * change therefore has to be made in step in Properties, createTable, bindValues and readEntity,
 * or values land in the wrong columns.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK".
 */
public class BookDao extends AbstractDao<Book, String> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and holds text, so a Book must have its id set before it is
         * saved.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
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
         * Properties of type int, long and boolean map to INTEGER NOT NULL columns. Booleans are
         * stored as 0 or 1.
         */
        public final static Property HisttoryChapterNum = new Property(14, int.class, "histtoryChapterNum", false, "HISTTORY_CHAPTER_NUM");
        public final static Property SortCode = new Property(15, int.class, "sortCode", false, "SORT_CODE");
        public final static Property NoReadNum = new Property(16, int.class, "noReadNum", false, "NO_READ_NUM");
        public final static Property ChapterTotalNum = new Property(17, int.class, "chapterTotalNum", false, "CHAPTER_TOTAL_NUM");
        public final static Property LastReadPosition = new Property(18, int.class, "lastReadPosition", false, "LAST_READ_POSITION");
        public final static Property Source = new Property(19, String.class, "source", false, "SOURCE");
        public final static Property IsCloseUpdate = new Property(20, boolean.class, "isCloseUpdate", false, "IS_CLOSE_UPDATE");
        public final static Property IsDownLoadAll = new Property(21, boolean.class, "isDownLoadAll", false, "IS_DOWN_LOAD_ALL");
        public final static Property GroupId = new Property(22, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupSort = new Property(23, int.class, "groupSort", false, "GROUP_SORT");
        public final static Property ReSeg = new Property(24, boolean.class, "reSeg", false, "RE_SEG");
        public final static Property Tag = new Property(25, String.class, "tag", false, "TAG");
        public final static Property LastReadTime = new Property(26, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property Variable = new Property(27, String.class, "variable", false, "VARIABLE");
        public final static Property Ext1 = new Property(28, int.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(29, int.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(30, int.class, "ext3", false, "EXT3");
        public final static Property Exta = new Property(31, String.class, "exta", false, "EXTA");
        public final static Property Extb = new Property(32, String.class, "extb", false, "EXTB");
        public final static Property Extc = new Property(33, String.class, "extc", false, "EXTC");
        public final static Property IsBookList = new Property(34, boolean.class, "isBookList", false, "IS_BOOK_LIST");
        public final static Property IsNsOldBook = new Property(35, boolean.class, "isNsOldBook", false, "IS_NS_OLD_BOOK");
        /**
         * The highest ordinal is 36, which gives 37 columns and bind parameters 1 to 37.
         */
        public final static Property IsStoBook = new Property(36, boolean.class, "isStoBook", false, "IS_STO_BOOK");
    }

    /**
     * Builds the DAO without a session.
     */
    public BookDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO tied to the DaoSession that owns it.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is left alone. With false, SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property ordinals. Fields of primitive type are NOT
        // NULL, and fields of object type are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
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
                "\"HISTTORY_CHAPTER_NUM\" INTEGER NOT NULL," + // 14: histtoryChapterNum
                "\"SORT_CODE\" INTEGER NOT NULL," + // 15: sortCode
                "\"NO_READ_NUM\" INTEGER NOT NULL," + // 16: noReadNum
                "\"CHAPTER_TOTAL_NUM\" INTEGER NOT NULL," + // 17: chapterTotalNum
                "\"LAST_READ_POSITION\" INTEGER NOT NULL," + // 18: lastReadPosition
                "\"SOURCE\" TEXT," + // 19: source
                "\"IS_CLOSE_UPDATE\" INTEGER NOT NULL," + // 20: isCloseUpdate
                "\"IS_DOWN_LOAD_ALL\" INTEGER NOT NULL," + // 21: isDownLoadAll
                "\"GROUP_ID\" TEXT," + // 22: groupId
                "\"GROUP_SORT\" INTEGER NOT NULL," + // 23: groupSort
                "\"RE_SEG\" INTEGER NOT NULL," + // 24: reSeg
                "\"TAG\" TEXT," + // 25: tag
                "\"LAST_READ_TIME\" INTEGER NOT NULL," + // 26: lastReadTime
                "\"VARIABLE\" TEXT," + // 27: variable
                "\"EXT1\" INTEGER NOT NULL," + // 28: ext1
                "\"EXT2\" INTEGER NOT NULL," + // 29: ext2
                "\"EXT3\" INTEGER NOT NULL," + // 30: ext3
                "\"EXTA\" TEXT," + // 31: exta
                "\"EXTB\" TEXT," + // 32: extb
                "\"EXTC\" TEXT," + // 33: extc
                "\"IS_BOOK_LIST\" INTEGER NOT NULL," + // 34: isBookList
                "\"IS_NS_OLD_BOOK\" INTEGER NOT NULL," + // 35: isNsOldBook
                "\"IS_STO_BOOK\" INTEGER NOT NULL);"); // 36: isStoBook
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // A statement can be reused across entities. Clearing first leaves any parameter not bound
        // below as NULL instead of the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which the NOT NULL primary key rejects.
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
        // Primitive fields are always bound. The parameter is ordinal + 1, so histtoryChapterNum,
        // ordinal 14, goes to parameter 15.
        stmt.bindLong(15, entity.getHisttoryChapterNum());
        stmt.bindLong(16, entity.getSortCode());
        stmt.bindLong(17, entity.getNoReadNum());
        stmt.bindLong(18, entity.getChapterTotalNum());
        stmt.bindLong(19, entity.getLastReadPosition());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }
        // Booleans are written as 1L or 0L, and readEntity turns any nonzero value back into true.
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
        // Bound as a full long, so no range is lost.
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
        stmt.bindLong(35, entity.getIsBookList() ? 1L : 0L);
        stmt.bindLong(36, entity.getIsNsOldBook() ? 1L : 0L);
        // Parameter 37 is ordinal 36, the last column.
        stmt.bindLong(37, entity.getIsStoBook() ? 1L : 0L);
    }

    /** Binds as the DatabaseStatement overload above does. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Wraps the Android statement so that the same binding code serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. The offset lets one cursor row carry
        // other columns ahead of it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Creates an empty Book and fills it through the three-argument readEntity.
        Book entity = new Book();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Each field is read at offset + ordinal. Nullable text columns are checked with isNull so
        // that NULL becomes null.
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
        // NOT NULL integer columns are read directly, without a null check.
        entity.setHisttoryChapterNum(cursor.getInt(offset + 14));
        entity.setSortCode(cursor.getInt(offset + 15));
        entity.setNoReadNum(cursor.getInt(offset + 16));
        entity.setChapterTotalNum(cursor.getInt(offset + 17));
        entity.setLastReadPosition(cursor.getInt(offset + 18));
        entity.setSource(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // getShort(...) != 0 makes any nonzero stored value true, for example 2 becomes true.
        entity.setIsCloseUpdate(cursor.getShort(offset + 20) != 0);
        entity.setIsDownLoadAll(cursor.getShort(offset + 21) != 0);
        entity.setGroupId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGroupSort(cursor.getInt(offset + 23));
        entity.setReSeg(cursor.getShort(offset + 24) != 0);
        entity.setTag(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // getLong keeps the full 64-bit value, which getInt would cut down.
        entity.setLastReadTime(cursor.getLong(offset + 26));
        entity.setVariable(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExt1(cursor.getInt(offset + 28));
        entity.setExt2(cursor.getInt(offset + 29));
        entity.setExt3(cursor.getInt(offset + 30));
        entity.setExta(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtb(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setExtc(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsBookList(cursor.getShort(offset + 34) != 0);
        entity.setIsNsOldBook(cursor.getShort(offset + 35) != 0);
        entity.setIsStoBook(cursor.getShort(offset + 36) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        // Returns the id the entity already has and ignores rowId, because the key is text and not
        // the rowid.
        return entity.getId();
    }

    @Override
    public String getKey(Book entity) {
        // A null entity gives a null key here instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Book entity) {
        // True only when the id is set. The entity itself is not checked for null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets loaded Book objects be changed and written back with update.
        return true;
    }
}
