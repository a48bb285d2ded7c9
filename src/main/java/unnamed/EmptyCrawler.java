package unnamed;

/** The crawler of a source that could not be built: it has no site and finds nothing. */
public class EmptyCrawler implements Crawler {
}
