package unnamed;

/** The results of one source's search page (a BookResultMap). */
public class BookPair<K, V> extends BookResultMap<K, V> {
}
