package unnamed;

/** The kinds of crawler the search can use, as kept in the searchSource setting. */
public enum CrawlerSource {
    /**
     * fynovel and local are lower-case, unlike the others, and valueOf needs the exact case.
     */
    Matcher, Xpath, JsonPath, fynovel, local
}
