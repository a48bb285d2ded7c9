/*
 * Parses a book source's JSON pages into search results, a chapter list, chapter text and book
 * details. The constructor gives SourceCrawler the source together with a new RuleAnalyzer. Each
 * override creates a fresh result, hands the page to the matching SourceCrawler parsing method and
 * returns that result.
 */
package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.model.third3.analyzeRule.RuleAnalyzer;

import java.util.ArrayList;

/**
 * A source whose pages are JSON and whose rules are JSONPath ("$.…", with "&&", "||", "%%" and
 * "{$.…}" parts), read through RuleAnalyzer and AnalyzeByJSonPath.
 */
public class JsonPathSourceParser extends SourceCrawler {

    public JsonPathSourceParser(BookSource source) {
        super(source, new RuleAnalyzer());
    }

    @Override
    public BookPair<BookKey, Book> search(String page) {
        BookPair<BookKey, Book> books = new BookPair<>();
        // Uses the source's search rule; results collect in a BookPair keyed by BookKey.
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
        // Fills the given Book from the page and returns what fillBookInfo returns.
        return fillBookInfo(page, book);
    }
}
