package unnamed;

import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;
import java.util.Map;

/**
 * Map entry whose value is backed by a lazily parsed field; only message
 * values can be stored through {@link #setValue(Object)}.
 */
public final class LazyEntry<K> implements Map.Entry<K, Object> {

    public Map.Entry<K, LazyField> entry;

    /**
     * Key and value reads go straight to this wrapped entry.
     */
    public LazyEntry(Map.Entry<K, LazyField> entry) {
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
        return this.entry.getValue().getValue();
    }

    @Override
    public Object setValue(Object newValue) {
        // Only MessageLite values are accepted; anything else, including null, is rejected with
        // IllegalArgumentException.
        if (newValue instanceof MessageLite) {
            return this.entry.getValue().setValue((MessageLite) newValue);
        }

        throw new IllegalArgumentException("LazyField now only used for MessageSet, "
                + "and the value of MessageSet must be an instance of MessageLite");
    }

}
