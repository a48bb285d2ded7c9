package unnamed;

import com.cynetec.books.greendao.entity.Book;

/** Turns a search query into the request that the source's search rule describes. */
public interface SourceParser {
    /**
     * The request follows the search rule of the source this parser reads.
     */
    BookRequest buildRequest(BookQuery query, Book book);
}
