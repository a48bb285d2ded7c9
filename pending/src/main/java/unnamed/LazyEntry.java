package unnamed;

import java.util.Map;

/**
 * Map entry whose value is backed by a lazily parsed field; only message
 * values can be stored through {@link #setValue(Object)}.
 */
public final class LazyEntry<K> implements Map.Entry<K, Object> {

    public Map.Entry<K, LazyMessageField> entry;

    /**
     * Key and value reads go straight to this wrapped entry.
     */
    public LazyEntry(Map.Entry<K, LazyMessageField> entry) {
        this.entry = entry;
    }

    public LazyEntry(Map.Entry entry, LazyEntryMarker marker) {
        this(entry);
    }

    @Override
    public K getKey() {
        return this.entry.getKey();
    }

    @Override
    public Object getValue() {
        // A missing field reads as null rather than being parsed.
        if (this.entry.getValue() == null) {
            return null;
        }
        return LazyMessageField.getValue();
    }

    @Override
    public Object setValue(Object newValue) {
        // Only LiteMessage values are accepted; anything else, including null, is rejected with
        // IllegalArgumentException.
        if (newValue instanceof LiteMessage) {
            return this.entry.getValue().setValue((LiteMessage) newValue);
        }

        throw new IllegalArgumentException("LazyField now only used for MessageSet, "
                + "and the value of MessageSet must be an instance of MessageLite");
    }

}
