/*
 * Parses a source's pages with XPath rules. search, getChapters, getContent and getBookInfo hand
 * each page to SourceCrawler's parse helpers, which read values through the XpathEngine passed to
 * super. The engine parses the target's text with jsoup on every call and runs selectXpath on it.
 */
package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A source whose rules are XPath (jsoup's selectXpath). A rule ending in "/@name" reads that
 * attribute and one ending in "/text()" the text; otherwise getString reads the first node's text
 * and getStringList gives each node's HTML, so that list items can be read again by their rules.
 */
public class XpathSourceParser extends SourceCrawler {

    public XpathSourceParser(BookSource source) {
        super(source, new XpathEngine());
    }

    @Override
    public BookPair<BookKey, Book> search(String page) {
        BookPair<BookKey, Book> books = new BookPair<>();
        // The helper fills the BookPair passed in, which is then returned.
        parseSearchResults(page, source.getSearchRule(), books);
        return books;
    }

    @Override
    public ArrayList<Chapter> getChapters(String page) {
        ArrayList<Chapter> toc = new ArrayList<>();
        parseChapters(page, toc);
        return toc;
    }

    @Override
    public String getContent(String page) {
        return parseContent(page);
    }

    @Override
    public Book getBookInfo(String page, Book book) {
        return fillBookInfo(page, book);
    }

    static class XpathEngine extends RuleEngine {
        @Override
        public String getString(String rule, Object target) {
            // An empty string stands for no match, a blank rule, a null target or a failed query.
            List<String> list = read(rule, target, false);
            return list.isEmpty() ? "" : list.get(0);
        }

        @Override
        public List<String> getStringList(String rule, Object target) {
            return read(rule, target, true);
        }

        private List<String> read(String rule, Object target, boolean html) {
            List<String> result = new ArrayList<>();
            // A null or empty rule, or a null target, gives an empty list without any parsing.
            if (rule == null || rule.isEmpty() || target == null) {
                return result;
            }
            String attr = null;
            boolean text = false;
            // For "//a/@href" the last slash is at 3 and is followed by '@', so attr becomes
            // "href" and the query "//a". Requiring slash > 0 keeps a bare "/@x" whole.
            int slash = rule.lastIndexOf('/');
            if (slash > 0 && rule.startsWith("@", slash + 1)) {
                attr = rule.substring(slash + 2);
                rule = rule.substring(0, slash);
            } else if (rule.endsWith("/text()")) {
                // For "//p/text()" the query becomes "//p", and text makes list reads give the
                // text instead of HTML.
                text = true;
                rule = rule.substring(0, rule.length() - "/text()".length());
            }
            try {
                // The target's toString is parsed as a whole document, so an item's outerHtml from
                // getStringList can be queried again by the item rules.
                Elements elements = Jsoup.parse(target.toString()).selectXpath(rule);
                for (Element element : elements) {
                    // A named attribute comes first, and jsoup gives an empty string where it is
                    // missing. Otherwise the outer HTML is read only for list reads without
                    // /text().
                    result.add(attr != null ? element.attr(attr) : (html && !text) ? element.outerHtml() : element.text());
                }
            } catch (Exception e) {
                // A jsoup or XPath error is printed, and whatever was collected before it is
                // returned.
                e.printStackTrace();
            }
            return result;
        }
    }
}
