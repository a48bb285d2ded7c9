package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Search results by key, in the order they were found; a repeated key keeps the last book, and
 * getList gives every book put under the key (one per source in SearchResultAdapter).
 */
public class BookResultMap<K, V> extends LinkedHashMap<K, V> {
    private final LinkedHashMap<K, List<V>> lists = new LinkedHashMap<>();

    @Override
    public V put(K key, V value) {
        // lists keeps every value put under the key, while the map itself keeps only the last.
        List<V> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        list.add(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        // Each entry goes through put so lists records it too.
        for (Map.Entry<? extends K, ? extends V> entry : m.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public List<V> getList(K key) {
        // Null for a key never put.
        return lists.get(key);
    }
}
