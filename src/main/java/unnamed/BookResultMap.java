package unnamed;

import java.util.LinkedHashMap;

/** Search results by key, in the order they were found; a repeated key keeps the last book. */
public class BookResultMap<K, V> extends LinkedHashMap<K, V> {
}
