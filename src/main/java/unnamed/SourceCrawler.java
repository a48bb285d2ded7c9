/*
 * Parses a configured book source by applying that source's rule strings, through a RuleEngine, to
 * a page object. This covers search results, book details, the table of contents and chapter text.
 * Relative URLs are resolved against a rule-derived base URL or the source URL. Both the table of
 * contents and the chapter content may pull in one follow-up page, fetched synchronously with the
 * source charset. Subclasses can change how list rules select items and how each item is turned
 * into an element, through selectList and selectElement.
 */
package unnamed;

import android.text.TextUtils;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.greendao.entity.rule.InfoRule;
import com.cynetec.books.greendao.entity.rule.SearchRule;
import com.cynetec.books.greendao.entity.rule.TocRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SourceCrawler extends BaseCrawler
        implements SourceParser {

    public RuleEngine ruleParser;
    /**
     * Holds every rule and setting read by the methods below.
     */
    public final BookSource source;

    public SourceCrawler(BookSource source, RuleEngine ruleParser) {
        this.source = source;
        this.ruleParser = ruleParser;
    }

    /**
     * Appends chapters to toc. The base URL is resolved against the source URL, and the source URL
     * is used when the result is empty. The chapter-list rule then picks per-item parsing or
     * parallel name and URL lists, and one next table-of-contents page is appended afterwards.
     */
    public void parseChapters(Object target, ArrayList<Chapter> toc) {
        TocRule chapterRule = source.getTocRule();
        String chapterBaseUrl = UrlUtils.getAbsoluteUrl(getBaseUrl(), ruleParser.getString(chapterRule.getChapterBaseUrl(), target));
        if (StringUtils.isNullOrEmpty(chapterBaseUrl)) {
            chapterBaseUrl = getBaseUrl();
        }
        if (StringUtils.isNullOrEmpty(chapterRule.getChapterList())) {
            parseNamedChapters(target, chapterRule, chapterBaseUrl, toc);
        } else {
            parseChapterItems(target, chapterRule, chapterBaseUrl, toc);
        }
        parseNextTocPages(target, chapterRule, chapterBaseUrl, toc);
    }

    /**
     * Consecutive repeated names collapse into one chapter. The URL is taken at the name's
     * original index, and numbers count only the chapters kept. For example, names [A, A, B] with
     * URLs [u1, u2, u3] give A numbered 0 with u1, and B numbered 1 with u3.
     */
    public void parseNamedChapters(Object target, TocRule chapterRule,
                                   String chapterBaseUrl, ArrayList<Chapter> toc) {
        List<String> nameList = ruleParser.getStringList(chapterRule.getChapterName(), target);
        List<String> urlList = ruleParser.getStringList(chapterRule.getChapterUrl(), target);
        String previousName = null;
        int i = 0;
        for (int index = 0; index < nameList.size(); index += 1) {
            String name = nameList.get(index);
            // Only the last kept name is compared, so a name that repeats later is kept. An empty
            // previous name never suppresses the next entry.
            if (StringUtils.isNullOrEmpty(previousName) || !previousName.equals(name)) {
                Chapter chapter = new Chapter();
                chapter.setNumber(i);
                ++i;
                chapter.setTitle(name);
                // If there are fewer URLs than names, the extra chapters get no URL.
                if (urlList.size() > index) {
                    String url = urlList.get(index);
                    chapter.setUrl(UrlUtils.getAbsoluteUrl(chapterBaseUrl, url));
                }
                toc.add(chapter);
                previousName = name;
            }
        }
    }

    /**
     * Extracts the content, formats it as HTML and then appends at most one next page. The whole
     * text is cleaned along the way.
     */
    public String parseContent(Object target) {
        String content = ruleParser.getString(source.getContentRule().getContent(), target);
        content = HtmlUtils.formatHtml(content);
        content = appendNextContentPages(target, content);
        return content;
    }

    /**
     * Fetches at most one further page. Its chapters are renumbered from toc.size() so that
     * numbering continues. On an IOException the trace is printed and toc keeps what it already
     * had.
     */
    public void parseNextTocPages(Object target, TocRule chapterRule,
                                  String chapterBaseUrl, ArrayList<Chapter> toc) {
        if (!StringUtils.isNullOrEmpty(chapterRule.getTocUrlNext())) {
            String nextUrl = ruleParser.getString(chapterRule.getTocUrlNext(), target);
            nextUrl = UrlUtils.getAbsoluteUrl(chapterBaseUrl, nextUrl);
            if (!StringUtils.isNullOrEmpty(nextUrl)) {
                try {
                    List<Chapter> chapters = parseTocPage(
                            HttpUtils.fetchPage(nextUrl, getCharset()));
                    for (Chapter chapter : chapters) {
                        chapter.setNumber(toc.size());
                        toc.add(chapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The next page's content is joined directly with no separator. TextCleaner runs on the result
     * on every path, including when there is no next-page rule or the fetch fails.
     */
    public String appendNextContentPages(Object target, String rootContent) {
        String result = rootContent;
        if (!StringUtils.isNullOrEmpty(source.getContentRule().getContentUrlNext())) {
            String baseUrl = ruleParser.getString(source.getContentRule().getContentBaseUrl(), target);
            baseUrl = UrlUtils.getAbsoluteUrl(getBaseUrl(), baseUrl);
            if (StringUtils.isNullOrEmpty(baseUrl)) {
                baseUrl = getBaseUrl();
            }

            String nextUrl = ruleParser.getString(source.getContentRule().getContentUrlNext(), target);
            nextUrl = UrlUtils.getAbsoluteUrl(baseUrl, nextUrl);
            if (!StringUtils.isNullOrEmpty(nextUrl)) {
                try {
                    String otherPage = parseContentPage(
                            HttpUtils.fetchPage(nextUrl, getCharset()));
                    result += otherPage;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        result = TextCleaner.clean(result);
        return result;
    }


    /**
     * Headers come from the source only when its header string is JSON. A non-JSON string or a
     * parse error falls back to the inherited headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        String headersString = source.getSourceHeaders();
        if (!HtmlUtils.isJson(headersString)) {
            return super.getHeaders();
        }
        Map<String, String> headersMap = new HashMap<>();
        JSONObject headersObject;
        try {
            headersObject = new JSONObject(headersString);
            Iterator<String> keys = headersObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // String.valueOf turns non-string JSON values, such as numbers, into text.
                String value = String.valueOf(headersObject.get(key));
                headersMap.put(key, value);
            }
            return headersMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return super.getHeaders();
        }
    }

    /**
     * Only the first comma-separated part is resolved against the source URL. The second part is
     * re-attached after a comma, and any further parts are dropped. For example, "/s,x,y" becomes
     * the resolved "/s" followed by ",x".
     */
    @Override
    public String buildSearchUrl() {
        SearchRule searchRule = source.getSearchRule();
        String value = searchRule.getSearchUrl();
        String[] searchUrls = value.split(",");
        String reqUrl = UrlUtils.getAbsoluteUrl(source.getSourceUrl(), searchUrls[0]);
        if (searchUrls.length > 1) {
            reqUrl += ",";
            reqUrl += searchUrls[1];
        }
        return reqUrl;
    }

    /**
     * The search rule's own charset takes priority, and the source charset is used when it is
     * empty.
     */
    @Override
    public String getSearchCharset() {
        if (StringUtils.isNullOrEmpty(source.getSearchRule().getCharset())) {
            return RuleEngine.normalizeCharset(source.getSourceCharset());
        } else {
            return RuleEngine.normalizeCharset(source.getSearchRule().getCharset());
        }
    }

    /**
     * Fills only the fields that are still blank, so values taken from a search result are kept.
     * The same book is modified and returned.
     */
    public Book fillBookInfo(Object target, Book book) {
        InfoRule infoRule = source.getInfoRule();
        if (StringUtils.isNullOrEmpty(book.getName())) {
            book.setName(ruleParser.getString(infoRule.getName(), target));
        }
        {
            // The source URL is always overwritten, unlike the other fields.
            book.setSource(source.getSourceUrl());
        }
        if (StringUtils.isNullOrEmpty(book.getAuthor())) {
            book.setAuthor(ruleParser.getString(infoRule.getAuthor(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getType())) {
            book.setType(ruleParser.getString(infoRule.getType(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getDesc())) {
            book.setDesc(ruleParser.getString(infoRule.getDesc(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getStatus())) {
            book.setStatus(ruleParser.getString(infoRule.getStatus(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getWordCount())) {
            book.setWordCount(ruleParser.getString(infoRule.getWordCount(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getNewestChapterTitle())) {
            book.setNewestChapterTitle(ruleParser.getString(infoRule.getLastChapter(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getUpdateDate())) {
            book.setUpdateDate(ruleParser.getString(infoRule.getUpdateTime(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getImgUrl())) {
            book.setImgUrl(ruleParser.getString(infoRule.getImgUrl(), target));
        }
        if (StringUtils.isNullOrEmpty(book.getChapterUrl())) {
            book.setChapterUrl(ruleParser.getString(infoRule.getTocUrl(), target));
        }
        return book;
    }

    /**
     * If the list rule selects nothing, the whole page is treated as a single book's detail page.
     * That book is kept only if a name was extracted.
     */
    public void parseSearchResults(Object target, SearchRule searchRule,
                                   BookPair<BookKey, Book> books) {
        List items = selectList(searchRule.getList(), target);
        if (items.size() == 0) {
            Book book = new Book();
            fillBookInfo(target, book);
            if (!StringUtils.isNullOrEmpty(book.getName())) {
                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }
        } else {
            // Every field is read from the element selectElement derives from the item, and items
            // with an empty name are skipped.
            for (Object item : items) {
                Object resultElement = selectElement(item);
                String name = ruleParser.getString(searchRule.getName(), resultElement);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String author = ruleParser.getString(searchRule.getAuthor(), resultElement);
                String type = ruleParser.getString(searchRule.getType(), resultElement);
                String desc = ruleParser.getString(searchRule.getDesc(), resultElement);
                String wordCount = ruleParser.getString(searchRule.getWordCount(), resultElement);
                String status = ruleParser.getString(searchRule.getStatus(), resultElement);
                String newestChapter = ruleParser.getString(searchRule.getLastChapter(), resultElement);
                String updateDate = ruleParser.getString(searchRule.getUpdateTime(), resultElement);
                String imgUrl = ruleParser.getString(searchRule.getImgUrl(), resultElement);
                String chapterUrl = ruleParser.getString(searchRule.getTocUrl(), resultElement);
                String infoUrl = ruleParser.getString(searchRule.getInfoUrl(), resultElement);

                Book book = new Book();
                book.setName(name);
                book.setAuthor(author);
                book.setType(type);
                book.setDesc(desc);
                book.setWordCount(wordCount);
                book.setStatus(status);
                book.setNewestChapterTitle(newestChapter);
                book.setUpdateDate(updateDate);
                book.setImgUrl(imgUrl);
                book.setChapterUrl(chapterUrl);
                book.setInfoUrl(infoUrl);
                book.setSource(source.getSourceUrl());
                // Each book is keyed by name and author.
                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }
        }
    }

    /**
     * This is the parallel-list form of search parsing. The name list fixes the number of books,
     * and each other list fills its field at the same index when it is long enough.
     */
    public void parseSearchResultLists(Object target, SearchRule searchRule,
                                       BookPair<BookKey, Book> books) {
        List<String> nameList = ruleParser.getStringList(searchRule.getName(), target);
        // An empty name list triggers the same detail-page fallback as in parseSearchResults.
        if (nameList.size() == 0) {
            Book book = new Book();
            fillBookInfo(target, book);
            if (!StringUtils.isNullOrEmpty(book.getName())) {
                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }
        } else {
            List<String> authorList = ruleParser.getStringList(searchRule.getAuthor(), target);
            List<String> typeList = ruleParser.getStringList(searchRule.getType(), target);
            List<String> descList = ruleParser.getStringList(searchRule.getDesc(), target);
            List<String> wordCountList = ruleParser.getStringList(searchRule.getWordCount(), target);
            List<String> statusList = ruleParser.getStringList(searchRule.getStatus(), target);
            List<String> newestList = ruleParser.getStringList(searchRule.getLastChapter(), target);
            List<String> updateList = ruleParser.getStringList(searchRule.getUpdateTime(), target);
            List<String> cover_urlList = ruleParser.getStringList(searchRule.getImgUrl(), target);
            List<String> chapter_urlList = ruleParser.getStringList(searchRule.getTocUrl(), target);
            List<String> info_urlList = ruleParser.getStringList(searchRule.getInfoUrl(), target);
            for (int i = 0; i < nameList.size(); i += 1) {
                Book book = new Book();
                book.setName(nameList.get(i));
                book.setSource(source.getSourceUrl());
                if (authorList.size() > i) {
                    book.setAuthor(authorList.get(i));
                }
                if (typeList.size() > i) {
                    book.setType(typeList.get(i));
                }
                if (descList.size() > i) {
                    book.setDesc(descList.get(i));
                }
                if (wordCountList.size() > i) {
                    book.setWordCount(wordCountList.get(i));
                }
                if (statusList.size() > i) {
                    book.setStatus(statusList.get(i));
                }
                if (newestList.size() > i) {
                    book.setNewestChapterTitle(newestList.get(i));
                }
                if (updateList.size() > i) {
                    book.setUpdateDate(updateList.get(i));
                }
                if (cover_urlList.size() > i) {
                    book.setImgUrl(cover_urlList.get(i));
                }
                if (chapter_urlList.size() > i) {
                    book.setChapterUrl(chapter_urlList.get(i));
                }
                if (info_urlList.size() > i) {
                    book.setInfoUrl(info_urlList.get(i));
                }
                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }
        }
    }

    /**
     * This is the per-item form of table-of-contents parsing. The name and URL come from each
     * item's element, with the same collapsing of consecutive duplicates and the same numbering as
     * parseNamedChapters.
     */
    public void parseChapterItems(Object target, TocRule chapterRule,
                                  String chapterBaseUrl, ArrayList<Chapter> toc) {
        List chapters = selectList(chapterRule.getChapterList(), target);
        String previousName = null;
        int i = 0;
        for (Object chapterObject : chapters) {
            Object object = selectElement(chapterObject);
            String chapterName = ruleParser.getString(chapterRule.getChapterName(), object);
            if (StringUtils.isNullOrEmpty(previousName) || !previousName.equals(chapterName)) {
                String chapterUrl = ruleParser.getString(chapterRule.getChapterUrl(), object);
                Chapter chapter = new Chapter();
                chapter.setNumber(i);
                chapter.setTitle(chapterName);
                // Unlike parseNamedChapters, the URL is always set here, resolved from whatever
                // the rule returned.
                chapter.setUrl(UrlUtils.getAbsoluteUrl(chapterBaseUrl, chapterUrl));
                toc.add(chapter);
                previousName = chapterName;
                ++i;
            }
        }
    }

    /**
     * By default, a list rule yields strings, and selectElement passes each one through unchanged.
     */
    public List selectList(String query, Object target) {
        return ruleParser.getStringList(query, target);
    }

    public Object selectElement(Object target) {
        return target;
    }

    public BookSource getSource() {
        return source;
    }

    /**
     * The normalized source charset is also used to fetch next pages.
     */
    @Override
    public String getCharset() {
        return RuleEngine.normalizeCharset(source.getSourceCharset());
    }

    @Override
    public String getBaseUrl() {
        return source.getSourceUrl();
    }

    /**
     * Uses the same comma test that buildSearchUrl splits on.
     */
    @Override
    public Boolean hasMultipleSearchUrls() {
        return source.getSearchRule().getSearchUrl().contains(",");
    }

    @Override
    public BookRequest buildRequest(BookQuery pr, Book book) {
        return RequestBuilder.build(this, pr, book);
    }
}
