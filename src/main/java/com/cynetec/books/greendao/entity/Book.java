/*
 * Holds one shelf book's stored columns as plain fields, each with a getter and setter, plus a few
 * methods that read them. isLocal and isNoSource decide from chapterUrl and source how the book is
 * read, and isFinish checks status. changeSource and toSearchBook move values into another Book or
 * a BookSch. The long constructor takes every stored column in field order, and BookSch.toBook
 * calls it positionally, so the two parameter lists must stay in step. sourceName is outside both
 * constructors and outside toSearchBook, so only the object it was set on and clones of that
 * object carry it.
 */
package com.cynetec.books.greendao.entity;

/**
 * A book on the shelf (table BOOK), keyed by id; its columns are those of BookSch, plus the kind flags.
 */
public class Book implements Cloneable {
    /**
     * The key: changeSource gives it to the replacing book and toSearchBook keeps it, so the shelf
     * book and its search copy share one id.
     */
    private String id;
    private String name;
    private String author;
    /**
     * A value starting with "/" marks a local book (see isLocal); null or any other value counts
     * as a net book.
     */
    private String chapterUrl;
    private String infoUrl;
    private String imgUrl;
    private String desc;
    private String type;
    private String updateDate;
    private String wordCount;
    /**
     * Free text; isFinish only looks for the finished marker inside it, so a null status reads as
     * not finished.
     */
    private String status;
    private String newestChapterId;
    private String newestChapterTitle;
    /**
     * These three, with lastReadPosition and lastReadTime, are the reading place that changeSource
     * carries over to the new source's book.
     */
    private String historyChapterId;
    private int histtoryChapterNum;
    private int sortCode;
    private int noReadNum;
    private int chapterTotalNum;
    private int lastReadPosition;
    /**
     * Null or empty means no source (isNoSource).
     */
    private String source;
    /**
     * Carried over by changeSource, so a book whose updates were switched off stays that way after
     * a source change.
     */
    private boolean isCloseUpdate;
    private boolean isDownLoadAll;
    private String groupId;
    private int groupSort;
    private boolean reSeg;
    private String tag;
    private long lastReadTime;
    private String variable;
    private int ext1;
    private int ext2;
    private int ext3;
    private String exta;
    private String extb;
    private String extc;
    /**
     * The three kind flags have no field in BookSch: toSearchBook drops them and BookSch.toBook
     * sets all three to false.
     */
    private boolean isBookList;
    private boolean isNsOldBook;
    private boolean isStoBook;

    /**
     * Leaves every String null, every number 0 and every flag false, so isLocal is false and
     * isNoSource is true until setters fill the book.
     */
    public Book() {
    }

    /**
     * Arguments go in field order. Most are Strings or ints, so swapping two of the same type
     * still compiles and silently swaps the values. BookSch.toBook passes its 34 columns here
     * first, then false for the last three flags.
     */
    public Book(String id, String name, String author, String chapterUrl, String infoUrl, String imgUrl, String desc, String type, String updateDate, String wordCount, String status, String newestChapterId, String newestChapterTitle, String historyChapterId, int histtoryChapterNum, int sortCode, int noReadNum, int chapterTotalNum, int lastReadPosition, String source, boolean isCloseUpdate, boolean isDownLoadAll, String groupId, int groupSort, boolean reSeg, String tag, long lastReadTime, String variable, int ext1, int ext2, int ext3, String exta, String extb, String extc, boolean isBookList, boolean isNsOldBook, boolean isStoBook) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.chapterUrl = chapterUrl;
        this.infoUrl = infoUrl;
        this.imgUrl = imgUrl;
        this.desc = desc;
        this.type = type;
        this.updateDate = updateDate;
        this.wordCount = wordCount;
        this.status = status;
        this.newestChapterId = newestChapterId;
        this.newestChapterTitle = newestChapterTitle;
        this.historyChapterId = historyChapterId;
        this.histtoryChapterNum = histtoryChapterNum;
        this.sortCode = sortCode;
        this.noReadNum = noReadNum;
        this.chapterTotalNum = chapterTotalNum;
        this.lastReadPosition = lastReadPosition;
        this.source = source;
        this.isCloseUpdate = isCloseUpdate;
        this.isDownLoadAll = isDownLoadAll;
        this.groupId = groupId;
        this.groupSort = groupSort;
        this.reSeg = reSeg;
        this.tag = tag;
        this.lastReadTime = lastReadTime;
        this.variable = variable;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.exta = exta;
        this.extb = extb;
        this.extc = extc;
        this.isBookList = isBookList;
        this.isNsOldBook = isNsOldBook;
        this.isStoBook = isStoBook;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNewestChapterId() {
        return newestChapterId;
    }

    public void setNewestChapterId(String newestChapterId) {
        this.newestChapterId = newestChapterId;
    }

    public String getNewestChapterTitle() {
        return newestChapterTitle;
    }

    public void setNewestChapterTitle(String newestChapterTitle) {
        this.newestChapterTitle = newestChapterTitle;
    }

    public String getHistoryChapterId() {
        return historyChapterId;
    }

    public void setHistoryChapterId(String historyChapterId) {
        this.historyChapterId = historyChapterId;
    }

    public int getHisttoryChapterNum() {
        return histtoryChapterNum;
    }

    public void setHisttoryChapterNum(int histtoryChapterNum) {
        this.histtoryChapterNum = histtoryChapterNum;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }

    public int getChapterTotalNum() {
        return chapterTotalNum;
    }

    public void setChapterTotalNum(int chapterTotalNum) {
        this.chapterTotalNum = chapterTotalNum;
    }

    public int getLastReadPosition() {
        return lastReadPosition;
    }

    public void setLastReadPosition(int lastReadPosition) {
        this.lastReadPosition = lastReadPosition;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean getIsCloseUpdate() {
        return isCloseUpdate;
    }

    public void setIsCloseUpdate(boolean isCloseUpdate) {
        this.isCloseUpdate = isCloseUpdate;
    }

    public boolean getIsDownLoadAll() {
        return isDownLoadAll;
    }

    public void setIsDownLoadAll(boolean isDownLoadAll) {
        this.isDownLoadAll = isDownLoadAll;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupSort() {
        return groupSort;
    }

    public void setGroupSort(int groupSort) {
        this.groupSort = groupSort;
    }

    public boolean getReSeg() {
        return reSeg;
    }

    public void setReSeg(boolean reSeg) {
        this.reSeg = reSeg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public int getExt1() {
        return ext1;
    }

    public void setExt1(int ext1) {
        this.ext1 = ext1;
    }

    public int getExt2() {
        return ext2;
    }

    public void setExt2(int ext2) {
        this.ext2 = ext2;
    }

    public int getExt3() {
        return ext3;
    }

    public void setExt3(int ext3) {
        this.ext3 = ext3;
    }

    public String getExta() {
        return exta;
    }

    public void setExta(String exta) {
        this.exta = exta;
    }

    public String getExtb() {
        return extb;
    }

    public void setExtb(String extb) {
        this.extb = extb;
    }

    public String getExtc() {
        return extc;
    }

    public void setExtc(String extc) {
        this.extc = extc;
    }

    public boolean getIsBookList() {
        return isBookList;
    }

    public void setIsBookList(boolean isBookList) {
        this.isBookList = isBookList;
    }

    public boolean getIsNsOldBook() {
        return isNsOldBook;
    }

    public void setIsNsOldBook(boolean isNsOldBook) {
        this.isNsOldBook = isNsOldBook;
    }

    public boolean getIsStoBook() {
        return isStoBook;
    }

    public void setIsStoBook(boolean isStoBook) {
        this.isStoBook = isStoBook;
    }

    /** The name of the book's source, shown with the book; not stored. */
    private String sourceName;

    /**
     * Null unless setSourceName was called on this object or on the one it was cloned from.
     */
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /** A local book reads its text from a file: its chapterUrl is that file's path. */
    public boolean isLocal() {
        // Example: "/sdcard/a.txt" gives true; "book/1" or a null chapterUrl gives false.
        return chapterUrl != null && chapterUrl.startsWith("/");
    }

    public boolean isNetBook() {
        // The exact opposite of isLocal, so a book with a null chapterUrl is a net book.
        return !isLocal();
    }

    /** A book without a source: nothing is fetched for it. */
    public boolean isNoSource() {
        // Both null and "" count; a source made only of spaces does not.
        return source == null || source.isEmpty();
    }

    /** A finished book ("完結", as STATUS_LABELS names it) gets no new chapters. */
    public boolean isFinish() {
        // Substring match, so extra text around the marker still counts as finished; a null status
        // gives false.
        return status != null && status.contains("完結");
    }

    /**
     * The same book read from another source: newBook, with this book's id, group, order and
     * reading place, so that it takes this book's place on the shelf.
     */
    public Book changeSource(Book newBook) {
        // newBook itself is changed and returned, not a copy, so any other reference to newBook
        // sees these values too.
        newBook.setId(id);
        newBook.setGroupId(groupId);
        newBook.setGroupSort(groupSort);
        newBook.setSortCode(sortCode);
        // With the id, group and order set above, nine values move across in all. Chapter counts,
        // unread count, download flag, tag, the kind flags, sourceName and the rest stay as
        // newBook had them.
        newBook.setHistoryChapterId(historyChapterId);
        newBook.setHisttoryChapterNum(histtoryChapterNum);
        newBook.setLastReadPosition(lastReadPosition);
        newBook.setLastReadTime(lastReadTime);
        newBook.setIsCloseUpdate(isCloseUpdate);
        return newBook;
    }

    /** The book as a search result to keep in BOOK_SCH (BookSch.toBook turns it back). */
    public BookSch toSearchBook() {
        // All 34 columns go over positionally. The three kind flags and sourceName are left out,
        // so BookSch.toBook on the result gives the same columns with the flags false and
        // sourceName null.
        return new BookSch(id, name, author, chapterUrl, infoUrl, imgUrl, desc, type, updateDate, wordCount, status, newestChapterId, newestChapterTitle, historyChapterId, histtoryChapterNum, sortCode, noReadNum, chapterTotalNum, lastReadPosition, source, isCloseUpdate, isDownLoadAll, groupId, groupSort, reSeg, tag, lastReadTime, variable, ext1, ext2, ext3, exta, extb, extc);
    }

    /** A copy of the book, field by field. */
    @Override
    public Book clone() {
        // Object.clone copies every field, sourceName included. All fields are Strings or
        // primitives and Strings cannot change, so the copy and the original share nothing that
        // can be altered.
        try {
            return (Book) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached in practice: the class implements Cloneable, so super.clone does not
            // throw.
            throw new AssertionError(e);
        }
    }
}
