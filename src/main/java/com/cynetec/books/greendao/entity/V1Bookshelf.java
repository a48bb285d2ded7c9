/*
 * Plain holder for one old-format shelf entry: 32 values set through the long constructor or a
 * getter and setter pair each. No method here checks, converts or derives anything. Its field
 * types differ from Book's in places, such as status, which is an int here but a String in Book,
 * so any move into a Book has to map each field by hand. timeUpdate and timeReading are boxed
 * Longs and may be null, unlike every other number here.
 */
package com.cynetec.books.greendao.entity;

/**
 * A book of the old (version 1) bookshelf, as old backups hold it.
 */
public class V1Bookshelf {
    /**
     * Its accessors keep the underscore, get_id and set_id, so code reading this object by
     * accessor name must use those names.
     */
    private String _id;
    private int tagId;
    private String author;
    private String cover;
    private String shortIntro;
    private String title;
    private boolean hasCp;
    private boolean isTop;
    private boolean isSeleted;
    private boolean showCheckBox;
    private boolean isFromSD;
    private String path;
    private int latelyFollower;
    /**
     * The only double field; every other number is an int or a Long.
     */
    private double retentionRatio;
    /**
     * updated is a String and timeUpdate a Long; nothing here keeps the two in step.
     */
    private String updated;
    private int chaptersCount;
    private String lastChapter;
    /**
     * A String, kept apart from the Long timeReading below; nothing here keeps the two in step.
     */
    private String recentReadingTime;
    /**
     * Boxed, like timeReading: the no-argument constructor leaves both null, and assigning either
     * getter's result to a long unboxes it and throws NullPointerException when it is null.
     */
    private Long timeUpdate;
    private Long timeReading;
    /**
     * An int, unlike Book's String status, so it cannot be copied across unchanged.
     */
    private int status;
    private String remoteUrl;
    private String source;
    private int ext1;
    private int ext2;
    private int ext3;
    private String exta;
    private String extb;
    private String extc;
    private int curChapter;
    private int pos1;
    private int pos2;

    /**
     * Leaves Strings and both Longs null, the ints and the double 0, and the booleans false.
     */
    public V1Bookshelf() {
    }

    /**
     * Arguments go in field order. With 32 of them and long runs of Strings, ints and booleans,
     * swapping two neighbours compiles and silently moves a value to the wrong field.
     */
    public V1Bookshelf(String _id, int tagId, String author, String cover, String shortIntro, String title, boolean hasCp, boolean isTop, boolean isSeleted, boolean showCheckBox, boolean isFromSD, String path, int latelyFollower, double retentionRatio, String updated, int chaptersCount, String lastChapter, String recentReadingTime, Long timeUpdate, Long timeReading, int status, String remoteUrl, String source, int ext1, int ext2, int ext3, String exta, String extb, String extc, int curChapter, int pos1, int pos2) {
        this._id = _id;
        this.tagId = tagId;
        this.author = author;
        this.cover = cover;
        this.shortIntro = shortIntro;
        this.title = title;
        this.hasCp = hasCp;
        this.isTop = isTop;
        this.isSeleted = isSeleted;
        this.showCheckBox = showCheckBox;
        this.isFromSD = isFromSD;
        this.path = path;
        this.latelyFollower = latelyFollower;
        this.retentionRatio = retentionRatio;
        this.updated = updated;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
        this.recentReadingTime = recentReadingTime;
        this.timeUpdate = timeUpdate;
        this.timeReading = timeReading;
        this.status = status;
        this.remoteUrl = remoteUrl;
        this.source = source;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.exta = exta;
        this.extb = extb;
        this.extc = extc;
        this.curChapter = curChapter;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsSeleted() {
        return isSeleted;
    }

    public void setIsSeleted(boolean isSeleted) {
        this.isSeleted = isSeleted;
    }

    public boolean getShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean getIsFromSD() {
        return isFromSD;
    }

    public void setIsFromSD(boolean isFromSD) {
        this.isFromSD = isFromSD;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    /**
     * Returns the Long as stored, null included; compare it with null before unboxing.
     */
    public Long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(Long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    /**
     * Like getTimeUpdate, this may return null.
     */
    public Long getTimeReading() {
        return timeReading;
    }

    public void setTimeReading(Long timeReading) {
        this.timeReading = timeReading;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes any int; nothing here limits the range.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public int getCurChapter() {
        return curChapter;
    }

    public void setCurChapter(int curChapter) {
        this.curChapter = curChapter;
    }

    public int getPos1() {
        return pos1;
    }

    public void setPos1(int pos1) {
        this.pos1 = pos1;
    }

    public int getPos2() {
        return pos2;
    }

    /**
     * Like every setter here, stores the value as given, with no check against chaptersCount or
     * any other field.
     */
    public void setPos2(int pos2) {
        this.pos2 = pos2;
    }
}
