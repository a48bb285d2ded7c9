package unnamed;

/**
 * A book source's crawler as the app hands it around (BookSourceManager builds one per source).
 * Sources without a site address answer an empty base URL.
 */
public interface Crawler {
    /**
     * Overriding is optional; callers get an empty string, never null, from sources without a
     * site.
     */
    default String getBaseUrl() {
        return "";
    }
}
