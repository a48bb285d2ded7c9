package unnamed;

/** One search: the keyword and the result page (from 1). */
public class BookQuery {
    public final String keyword;
    public final int page;

    /**
     * Both fields are final, so a query never changes after construction.
     */
    public BookQuery(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
    }
}
