/*
 * Maps V1Bookshelf objects to rows of the V1_BOOKSHELF SQLite table through greenDAO's
 * AbstractDao, keyed by a String _id. createTable and dropTable build and remove the schema.
 * bindValues writes an entity's 32 fields into an insert or update statement, and readKey and the
 * readEntity methods turn cursor columns back into fields. Every path relies on one shared column
 * order: Properties ordinal n is column n of the CREATE TABLE, cursor column offset + n, and
 * statement parameter n + 1. Adding, removing or reordering a field means changing all of these
 * together.
 */
package com.cynetec.books.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynetec.books.greendao.entity.V1Bookshelf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "V1_BOOKSHELF".
*/
public class V1BookshelfDao extends AbstractDao<V1Bookshelf, String> {

    /**
     * The same name is also written out inside the SQL literals of createTable, dropTable and the
     * index statements, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "V1_BOOKSHELF";

    /**
     * Properties of entity V1Bookshelf.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. _id is the only one flagged as primary key, matching the TEXT PRIMARY KEY
         * column. Ordinals run from 0 to 31 with no gaps and must equal the column positions used
         * when binding and reading.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        /**
         * A primitive int like this one maps to an INTEGER NOT NULL column and is always bound, so
         * it never stores NULL.
         */
        public final static Property TagId = new Property(1, int.class, "tagId", false, "TAG_ID");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property ShortIntro = new Property(4, String.class, "shortIntro", false, "SHORT_INTRO");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * Booleans are stored as INTEGER 0 or 1 because SQLite has no boolean column type.
         */
        public final static Property HasCp = new Property(6, boolean.class, "hasCp", false, "HAS_CP");
        public final static Property IsTop = new Property(7, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsSeleted = new Property(8, boolean.class, "isSeleted", false, "IS_SELETED");
        public final static Property ShowCheckBox = new Property(9, boolean.class, "showCheckBox", false, "SHOW_CHECK_BOX");
        public final static Property IsFromSD = new Property(10, boolean.class, "isFromSD", false, "IS_FROM_SD");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property LatelyFollower = new Property(12, int.class, "latelyFollower", false, "LATELY_FOLLOWER");
        /**
         * A primitive double, so its column is REAL NOT NULL and a value is always bound.
         */
        public final static Property RetentionRatio = new Property(13, double.class, "retentionRatio", false, "RETENTION_RATIO");
        public final static Property Updated = new Property(14, String.class, "updated", false, "UPDATED");
        public final static Property ChaptersCount = new Property(15, int.class, "chaptersCount", false, "CHAPTERS_COUNT");
        public final static Property LastChapter = new Property(16, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property RecentReadingTime = new Property(17, String.class, "recentReadingTime", false, "RECENT_READING_TIME");
        /**
         * This is a boxed Long rather than a long, which is why TIME_UPDATE and TIME_READING are
         * the only integer columns without NOT NULL. A null value is stored as SQL NULL and read
         * back as null.
         */
        public final static Property TimeUpdate = new Property(18, Long.class, "timeUpdate", false, "TIME_UPDATE");
        public final static Property TimeReading = new Property(19, Long.class, "timeReading", false, "TIME_READING");
        public final static Property Status = new Property(20, int.class, "status", false, "STATUS");
        public final static Property RemoteUrl = new Property(21, String.class, "remoteUrl", false, "REMOTE_URL");
        public final static Property Source = new Property(22, String.class, "source", false, "SOURCE");
        public final static Property Ext1 = new Property(23, int.class, "ext1", false, "EXT1");
        public final static Property Ext2 = new Property(24, int.class, "ext2", false, "EXT2");
        public final static Property Ext3 = new Property(25, int.class, "ext3", false, "EXT3");
        public final static Property Exta = new Property(26, String.class, "exta", false, "EXTA");
        public final static Property Extb = new Property(27, String.class, "extb", false, "EXTB");
        public final static Property Extc = new Property(28, String.class, "extc", false, "EXTC");
        public final static Property CurChapter = new Property(29, int.class, "curChapter", false, "CUR_CHAPTER");
        public final static Property Pos1 = new Property(30, int.class, "pos1", false, "POS1");
        public final static Property Pos2 = new Property(31, int.class, "pos2", false, "POS2");
    }


    public V1BookshelfDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao together with the table configuration; the first
     * constructor passes only the configuration.
     */
    public V1BookshelfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes on the table and on all five indexes, so a
        // repeated call with true does nothing. With false, a second call fails on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines the ordinals: _ID is column 0 and POS2 is column 31, and those
        // numbers must match the Properties ordinals, the bind positions minus one, and the cursor
        // offsets. NOT NULL is set on the key, the title and every primitive field. Nullable
        // strings and the two Long timestamps get plain TEXT or INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"V1_BOOKSHELF\" (" +
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TAG_ID\" INTEGER NOT NULL ," + // 1: tagId
                "\"AUTHOR\" TEXT," + // 2: author
                "\"COVER\" TEXT," + // 3: cover
                "\"SHORT_INTRO\" TEXT," + // 4: shortIntro
                "\"TITLE\" TEXT NOT NULL ," + // 5: title
                "\"HAS_CP\" INTEGER NOT NULL ," + // 6: hasCp
                "\"IS_TOP\" INTEGER NOT NULL ," + // 7: isTop
                "\"IS_SELETED\" INTEGER NOT NULL ," + // 8: isSeleted
                "\"SHOW_CHECK_BOX\" INTEGER NOT NULL ," + // 9: showCheckBox
                "\"IS_FROM_SD\" INTEGER NOT NULL ," + // 10: isFromSD
                "\"PATH\" TEXT," + // 11: path
                "\"LATELY_FOLLOWER\" INTEGER NOT NULL ," + // 12: latelyFollower
                "\"RETENTION_RATIO\" REAL NOT NULL ," + // 13: retentionRatio
                "\"UPDATED\" TEXT," + // 14: updated
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," + // 15: chaptersCount
                "\"LAST_CHAPTER\" TEXT," + // 16: lastChapter
                "\"RECENT_READING_TIME\" TEXT," + // 17: recentReadingTime
                "\"TIME_UPDATE\" INTEGER," + // 18: timeUpdate
                "\"TIME_READING\" INTEGER," + // 19: timeReading
                "\"STATUS\" INTEGER NOT NULL ," + // 20: status
                "\"REMOTE_URL\" TEXT," + // 21: remoteUrl
                "\"SOURCE\" TEXT," + // 22: source
                "\"EXT1\" INTEGER NOT NULL ," + // 23: ext1
                "\"EXT2\" INTEGER NOT NULL ," + // 24: ext2
                "\"EXT3\" INTEGER NOT NULL ," + // 25: ext3
                "\"EXTA\" TEXT," + // 26: exta
                "\"EXTB\" TEXT," + // 27: extb
                "\"EXTC\" TEXT," + // 28: extc
                "\"CUR_CHAPTER\" INTEGER NOT NULL ," + // 29: curChapter
                "\"POS1\" INTEGER NOT NULL ," + // 30: pos1
                "\"POS2\" INTEGER NOT NULL );"); // 31: pos2
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_V1_BOOKSHELF_IS_TOP ON \"V1_BOOKSHELF\"" +
                " (\"IS_TOP\" ASC);");
        // Each index covers a single column in ascending order; the five indexed columns are
        // IS_TOP, IS_FROM_SD, TIME_UPDATE, TIME_READING and STATUS.
        db.execSQL("CREATE INDEX " + constraint + "IDX_V1_BOOKSHELF_IS_FROM_SD ON \"V1_BOOKSHELF\"" +
                " (\"IS_FROM_SD\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_V1_BOOKSHELF_TIME_UPDATE ON \"V1_BOOKSHELF\"" +
                " (\"TIME_UPDATE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_V1_BOOKSHELF_TIME_READING ON \"V1_BOOKSHELF\"" +
                " (\"TIME_READING\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_V1_BOOKSHELF_STATUS ON \"V1_BOOKSHELF\"" +
                " (\"STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite removes a table's indexes when the table is dropped, so
        // no DROP INDEX statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"V1_BOOKSHELF\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Statement parameters are
     * numbered from 1, so each field goes to parameter ordinal + 1: tagId (ordinal 1) goes to
     * parameter 2, and pos2 (ordinal 31) goes to parameter 32.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, V1Bookshelf entity) {
        // A nullable field that is null is simply not bound. Clearing first resets every parameter
        // to NULL, so when a statement is reused a skipped field stores NULL instead of the value
        // left from the previous entity.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        // A null _id leaves parameter 1 NULL. Since _ID is declared NOT NULL, SQLite rejects such
        // a row.
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        stmt.bindLong(2, entity.getTagId());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
 
        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(5, shortIntro);
        }
        // Title is bound without a null check, so callers must supply a non-null title, matching
        // the NOT NULL TITLE column.
        stmt.bindString(6, entity.getTitle());
        // True becomes 1 and false becomes 0; readEntity later treats any non-zero value as true.
        stmt.bindLong(7, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getShowCheckBox() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsFromSD() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
        stmt.bindLong(13, entity.getLatelyFollower());
        stmt.bindDouble(14, entity.getRetentionRatio());
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(15, updated);
        }
        stmt.bindLong(16, entity.getChaptersCount());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(17, lastChapter);
        }
 
        String recentReadingTime = entity.getRecentReadingTime();
        if (recentReadingTime != null) {
            stmt.bindString(18, recentReadingTime);
        }
 
        // The Long is unboxed into bindLong only after the null check. A null timestamp leaves
        // parameter 19 as the NULL set by clearBindings.
        Long timeUpdate = entity.getTimeUpdate();
        if (timeUpdate != null) {
            stmt.bindLong(19, timeUpdate);
        }
 
        Long timeReading = entity.getTimeReading();
        if (timeReading != null) {
            stmt.bindLong(20, timeReading);
        }
        // Status is always bound, as its primitive type requires, and feeds the STATUS index.
        stmt.bindLong(21, entity.getStatus());
 
        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(22, remoteUrl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(23, source);
        }
        stmt.bindLong(24, entity.getExt1());
        stmt.bindLong(25, entity.getExt2());
        stmt.bindLong(26, entity.getExt3());
 
        String exta = entity.getExta();
        if (exta != null) {
            stmt.bindString(27, exta);
        }
 
        String extb = entity.getExtb();
        if (extb != null) {
            stmt.bindString(28, extb);
        }
 
        String extc = entity.getExtc();
        if (extc != null) {
            stmt.bindString(29, extc);
        }
        stmt.bindLong(30, entity.getCurChapter());
        stmt.bindLong(31, entity.getPos1());
        stmt.bindLong(32, entity.getPos2());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement. The two overloads must be changed together and kept in the column order of
     * createTable.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, V1Bookshelf entity) {
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
        stmt.bindLong(2, entity.getTagId());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
 
        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(5, shortIntro);
        }
        // The non-null title precondition applies here as well, since this overload also binds it
        // unchecked.
        stmt.bindString(6, entity.getTitle());
        stmt.bindLong(7, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getShowCheckBox() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsFromSD() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
        stmt.bindLong(13, entity.getLatelyFollower());
        stmt.bindDouble(14, entity.getRetentionRatio());
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(15, updated);
        }
        stmt.bindLong(16, entity.getChaptersCount());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(17, lastChapter);
        }
 
        String recentReadingTime = entity.getRecentReadingTime();
        if (recentReadingTime != null) {
            stmt.bindString(18, recentReadingTime);
        }
 
        Long timeUpdate = entity.getTimeUpdate();
        if (timeUpdate != null) {
            stmt.bindLong(19, timeUpdate);
        }
 
        Long timeReading = entity.getTimeReading();
        if (timeReading != null) {
            stmt.bindLong(20, timeReading);
        }
        stmt.bindLong(21, entity.getStatus());
 
        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(22, remoteUrl);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(23, source);
        }
        stmt.bindLong(24, entity.getExt1());
        stmt.bindLong(25, entity.getExt2());
        stmt.bindLong(26, entity.getExt3());
 
        String exta = entity.getExta();
        if (exta != null) {
            stmt.bindString(27, exta);
        }
 
        String extb = entity.getExtb();
        if (extb != null) {
            stmt.bindString(28, extb);
        }
 
        String extc = entity.getExtc();
        if (extc != null) {
            stmt.bindString(29, extc);
        }
        stmt.bindLong(30, entity.getCurChapter());
        stmt.bindLong(31, entity.getPos1());
        stmt.bindLong(32, entity.getPos2());
    }

    /**
     * Reads the primary key from the first column of this entity's block. The offset shifts every
     * position when the entity's columns start later in the row; for example, offset 4 reads _ID
     * from cursor column 4. A NULL column gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public V1Bookshelf readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor that takes all 32 fields in ordinal order,
        // so argument n comes from cursor column offset + n. Nullable columns are tested with
        // isNull first so SQL NULL becomes Java null, while primitive columns are read directly.
        // With offset 0, status comes from column 20 and pos2 from column 31.
        V1Bookshelf entity = new V1Bookshelf(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.getInt(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shortIntro
            cursor.getString(offset + 5), // title
            cursor.getShort(offset + 6) != 0, // hasCp
            cursor.getShort(offset + 7) != 0, // isTop
            cursor.getShort(offset + 8) != 0, // isSeleted
            cursor.getShort(offset + 9) != 0, // showCheckBox
            cursor.getShort(offset + 10) != 0, // isFromSD
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // path
            cursor.getInt(offset + 12), // latelyFollower
            cursor.getDouble(offset + 13), // retentionRatio
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updated
            cursor.getInt(offset + 15), // chaptersCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lastChapter
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // recentReadingTime
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // timeUpdate
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // timeReading
            cursor.getInt(offset + 20), // status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remoteUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // source
            cursor.getInt(offset + 23), // ext1
            cursor.getInt(offset + 24), // ext2
            cursor.getInt(offset + 25), // ext3
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // exta
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extb
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extc
            cursor.getInt(offset + 29), // curChapter
            cursor.getInt(offset + 30), // pos1
            cursor.getInt(offset + 31) // pos2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, V1Bookshelf entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based overload, instead of allocating a new object.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTagId(cursor.getInt(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.getString(offset + 5));
        // getShort(...) != 0 maps 0 to false and any other stored value, not only 1, to true.
        entity.setHasCp(cursor.getShort(offset + 6) != 0);
        entity.setIsTop(cursor.getShort(offset + 7) != 0);
        entity.setIsSeleted(cursor.getShort(offset + 8) != 0);
        entity.setShowCheckBox(cursor.getShort(offset + 9) != 0);
        entity.setIsFromSD(cursor.getShort(offset + 10) != 0);
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatelyFollower(cursor.getInt(offset + 12));
        entity.setRetentionRatio(cursor.getDouble(offset + 13));
        entity.setUpdated(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChaptersCount(cursor.getInt(offset + 15));
        entity.setLastChapter(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecentReadingTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The ternary has type Long, so a NULL timestamp reaches the setter as null rather than 0.
        entity.setTimeUpdate(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setTimeReading(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setStatus(cursor.getInt(offset + 20));
        entity.setRemoteUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSource(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExt1(cursor.getInt(offset + 23));
        entity.setExt2(cursor.getInt(offset + 24));
        entity.setExt3(cursor.getInt(offset + 25));
        entity.setExta(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtb(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtc(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCurChapter(cursor.getInt(offset + 29));
        entity.setPos1(cursor.getInt(offset + 30));
        entity.setPos2(cursor.getInt(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(V1Bookshelf entity, long rowId) {
        // The key is the entity's own String _id, so the SQLite rowId produced by the insert is
        // ignored. The entity is left as it is, and its existing _id is returned as the key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(V1Bookshelf entity) {
        // Returns null for a null entity instead of dereferencing it. Otherwise it returns the
        // _id, which is null for an entity that has no id yet.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(V1Bookshelf entity) {
        // True exactly when _id is set. Unlike getKey, this reads from the entity without a null
        // test, so the argument must be non-null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Reports that loaded entities can be refreshed in place, which the three-argument
        // readEntity supports by setting every field from the cursor.
        return true;
    }
    
}
