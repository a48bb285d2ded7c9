/*
 * Holds one book source's settings: scalar fields plus five nested rule objects for searching,
 * book info, table of contents, chapter content and explore pages. Three predicates classify the
 * source by the prefix of sourceUrl and by its group list. The source crosses a Parcel as a single
 * Gson JSON string, written by writeToParcel and parsed back by CREATOR. Because of that, every
 * non-transient field, including the nested rules, travels through Gson reflection, and a newly
 * added field is carried with no parcel code of its own.
 */
package com.cynetec.books.greendao.entity.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A book source: where books are searched and read, with the rules that parse its pages.
 */
public class BookSource implements Parcelable {
    /**
     * The prefix of this value decides isFamily ("@") and isNetSource ("http"). Because those
     * prefixes start with different characters, at most one of the two can be true, and a null
     * value makes both false.
     */
    private String sourceUrl;
    private String sourceEName;
    private String sourceName;
    /**
     * May name several groups, separated by ASCII or full-width commas or semicolons, as
     * containsGroup parses it.
     */
    private String sourceGroup;
    private String sourceCharset;
    private String sourceType;
    private String sourceHeaders;
    private String loginUrl;
    private String loginCheckJs;
    private String sourceComment;
    private String concurrentRate;
    /**
     * Boxed, so it can be null, unlike orderNum and weight, which default to 0.
     */
    private Long lastUpdateTime;
    private int orderNum;
    private int weight;
    /** A new source is on until the user turns it off. */
    private boolean enable = true;
    private boolean noProxy;
    private SearchRule searchRule;
    private InfoRule infoRule;
    private TocRule tocRule;
    private ContentRule contentRule;
    private FindRule findRule;

    /**
     * Gson in CREATOR can build objects through this no-argument constructor, which keeps enable
     * true when the JSON has no "enable" key.
     */
    public BookSource() {
    }

    /**
     * Each argument is assigned as given, so the enable argument overrides the default of true.
     * The rule objects are kept as the same instances the caller passed.
     */
    public BookSource(String sourceUrl, String sourceEName, String sourceName, String sourceGroup, String sourceCharset, String sourceType, String sourceHeaders, String loginUrl, String loginCheckJs, String sourceComment, String concurrentRate, Long lastUpdateTime, int orderNum, int weight, boolean enable, boolean noProxy, SearchRule searchRule, InfoRule infoRule, TocRule tocRule, ContentRule contentRule, FindRule findRule) {
        this.sourceUrl = sourceUrl;
        this.sourceEName = sourceEName;
        this.sourceName = sourceName;
        this.sourceGroup = sourceGroup;
        this.sourceCharset = sourceCharset;
        this.sourceType = sourceType;
        this.sourceHeaders = sourceHeaders;
        this.loginUrl = loginUrl;
        this.loginCheckJs = loginCheckJs;
        this.sourceComment = sourceComment;
        this.concurrentRate = concurrentRate;
        this.lastUpdateTime = lastUpdateTime;
        this.orderNum = orderNum;
        this.weight = weight;
        this.enable = enable;
        this.noProxy = noProxy;
        this.searchRule = searchRule;
        this.infoRule = infoRule;
        this.tocRule = tocRule;
        this.contentRule = contentRule;
        this.findRule = findRule;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceEName() {
        return sourceEName;
    }

    public void setSourceEName(String sourceEName) {
        this.sourceEName = sourceEName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceGroup() {
        return sourceGroup;
    }

    public void setSourceGroup(String sourceGroup) {
        this.sourceGroup = sourceGroup;
    }

    public String getSourceCharset() {
        return sourceCharset;
    }

    public void setSourceCharset(String sourceCharset) {
        this.sourceCharset = sourceCharset;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceHeaders() {
        return sourceHeaders;
    }

    public void setSourceHeaders(String sourceHeaders) {
        this.sourceHeaders = sourceHeaders;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginCheckJs() {
        return loginCheckJs;
    }

    public void setLoginCheckJs(String loginCheckJs) {
        this.loginCheckJs = loginCheckJs;
    }

    public String getSourceComment() {
        return sourceComment;
    }

    public void setSourceComment(String sourceComment) {
        this.sourceComment = sourceComment;
    }

    public String getConcurrentRate() {
        return concurrentRate;
    }

    public void setConcurrentRate(String concurrentRate) {
        this.concurrentRate = concurrentRate;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Gson reads and writes the fields directly, not these getters, so the JSON keys stay "enable"
     * and "noProxy".
     */
    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean getNoProxy() {
        return noProxy;
    }

    public void setNoProxy(boolean noProxy) {
        this.noProxy = noProxy;
    }

    public SearchRule getSearchRule() {
        return searchRule;
    }

    public void setSearchRule(SearchRule searchRule) {
        this.searchRule = searchRule;
    }

    public InfoRule getInfoRule() {
        return infoRule;
    }

    public void setInfoRule(InfoRule infoRule) {
        this.infoRule = infoRule;
    }

    public TocRule getTocRule() {
        return tocRule;
    }

    public void setTocRule(TocRule tocRule) {
        this.tocRule = tocRule;
    }

    public ContentRule getContentRule() {
        return contentRule;
    }

    public void setContentRule(ContentRule contentRule) {
        this.contentRule = contentRule;
    }

    public FindRule getFindRule() {
        return findRule;
    }

    public void setFindRule(FindRule findRule) {
        this.findRule = findRule;
    }

    /**
     * A family source is one of the app's own online sources, keyed like SKind ("@id@subid@name")
     * instead of by a site address; OnlineBookSource reads those.
     */
    public boolean isFamily() {
        return sourceUrl != null && sourceUrl.startsWith("@");
    }

    /** A source of a web site (its address is an http one), not one of the app's own. */
    public boolean isNetSource() {
        return sourceUrl != null && sourceUrl.startsWith("http");
    }

    /** Whether the source is in the group: its group, or one of its groups split by commas or semicolons. */
    public boolean containsGroup(String group) {
        // For example, "a,b；c" splits into ["a","b","c"], so containsGroup("b") is true. Pieces
        // are not trimmed, so for "a, b" the name "b" is not found. A null group is never matched.
        // An empty sourceGroup splits into [""], so containsGroup("") is true for it.
        return sourceGroup != null && (sourceGroup.equals(group) || java.util.Arrays.asList(sourceGroup.split("[,;，；]")).contains(group));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag set is 0.
        return 0;
    }

    /** Written as its JSON, as the rules are nested objects, and read back the same way. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance is made on every call. Only one string is written, so the reader
        // must read exactly one string back.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable needs this static CREATOR. It reverses writeToParcel by parsing the single JSON
     * string into a new BookSource.
     */
    public static final Creator<BookSource> CREATOR = new Creator<BookSource>() {
        @Override
        public BookSource createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BookSource.class);
        }

        @Override
        public BookSource[] newArray(int size) {
            // The returned array holds only nulls.
            return new BookSource[size];
        }
    };
}
