package unnamed;

import com.cynetec.books.greendao.entity.Book;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a source's search request. In the search URL, {{key}} stands for the keyword (encoded in
 * the search charset) and {{page}} for the page; a part after a comma is the form body of a POST.
 */
public class RequestBuilder {

    public static BookRequest build(BaseCrawler parser, BookQuery query, Book book) {
        String charset = parser.getSearchCharset();
        String key;
        try {
            // If the charset is unsupported, the keyword goes into the URL unencoded.
            key = URLEncoder.encode(query.keyword, charset);
        } catch (UnsupportedEncodingException e) {
            key = query.keyword;
        }
        String url = parser.buildSearchUrl();
        String params = null;
        if (parser.hasMultipleSearchUrls()) {
            // Only the first comma splits. For example, "s?q={{key}},p={{page}}" with key abc and
            // page 2 gives the URL "s?q=abc" and the body "p=2".
            int comma = url.indexOf(',');
            params = fill(url.substring(comma + 1), key, query.page);
            url = url.substring(0, comma);
        }
        return new BookRequest(fill(url, key, query.page), params, charset, parser.getHeaders());
    }

    private static String fill(String template, String key, int page) {
        return template.replace("{{key}}", key).replace("{{page}}", String.valueOf(page));
    }
}
