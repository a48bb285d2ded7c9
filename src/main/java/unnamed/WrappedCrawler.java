/*
 * Adapts a SourceCrawler to BaseCrawler by forwarding each overridden call to the delegate
 * unchanged. Only cleanText alters the result, by passing the delegate's cleaned text through
 * TextCleaner.normalize.
 */
package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;

import java.util.ArrayList;
import java.util.Map;

public class WrappedCrawler extends BaseCrawler {
    /**
     * Fixed at construction and exposed through getDelegate.
     */
    public final SourceCrawler delegate;

    public WrappedCrawler(SourceCrawler delegate) {
        this.delegate = delegate;
    }

    @Override
    public String cleanText(String originText) {
        // The delegate's own cleaning runs first, and normalization is applied to its output.
        return TextCleaner.normalize(delegate.cleanText(originText));
    }

    @Override
    public String getBaseUrl() {
        return delegate.getBaseUrl();
    }

    @Override
    public String buildSearchUrl() {
        return delegate.buildSearchUrl();
    }

    @Override
    public String getSearchCharset() {
        return delegate.getSearchCharset();
    }

    @Override
    public Boolean hasMultipleSearchUrls() {
        return delegate.hasMultipleSearchUrls();
    }

    @Override
    public BookPair<BookKey, Book> search(String result) {
        return delegate.search(result);
    }

    @Override
    public Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }

    @Override
    public String getCharset() {
        return delegate.getCharset();
    }

    @Override
    public ArrayList<Chapter> getChapters(String url) {
        return delegate.getChapters(url);
    }

    @Override
    public String getContent(String page) {
        return delegate.getContent(page);
    }

    @Override
    public Book getBookInfo(String page, Book book) {
        return delegate.getBookInfo(page, book);
    }

    public SourceCrawler getDelegate() {
        return delegate;
    }
}
