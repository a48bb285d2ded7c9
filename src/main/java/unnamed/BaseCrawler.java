package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the rule-driven crawlers: the site's address and charsets, the search URL, and
 * parsing of a fetched page into books, chapters and chapter text. A following TOC or content
 * page is parsed like the first one.
 */
public abstract class BaseCrawler implements Crawler {

    public abstract String getBaseUrl();

    public abstract String buildSearchUrl();

    public abstract String getSearchCharset();

    public abstract Boolean hasMultipleSearchUrls();

    public abstract String getCharset();

    /** The books found on a search result page. */
    public abstract BookPair<BookKey, Book> search(String page);

    /** The table of contents on a book's TOC page. */
    public abstract ArrayList<Chapter> getChapters(String page);

    /** A chapter's text on its page. */
    public abstract String getContent(String page);

    /** Fills the book's empty fields from its info page. */
    public abstract Book getBookInfo(String page, Book book);

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // An override that builds its own map drops this User-Agent.
        headers.put("User-Agent", HttpUtils.USER_AGENT);
        return headers;
    }

    /**
     * Returns the text unchanged unless a subclass overrides it.
     */
    public String cleanText(String originText) {
        return originText;
    }

    /**
     * Delegates to getChapters by default. Override this for a site whose later TOC pages differ.
     */
    public List<Chapter> parseTocPage(String page) {
        return getChapters(page);
    }

    public String parseContentPage(String page) {
        return getContent(page);
    }
}
