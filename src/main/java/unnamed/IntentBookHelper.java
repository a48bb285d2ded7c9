package unnamed;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands objects (a Book, a list, an option) from one screen to the next without making them
 * Parcelable: the object stays in memory under a key, and only the key travels, in an Intent's
 * extra or in a saved Bundle.
 */
public class IntentBookHelper {

    /** The Intent extra that carries the key of the handed-over object. */
    public static final String EXTRA_KEY = "intent_book_key";

    private static final IntentBookHelper instance = new IntentBookHelper();

    /**
     * ConcurrentHashMap allows no null keys or values, which is why put removes on a null object.
     */
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    private final AtomicLong nextKey = new AtomicLong();

    public static IntentBookHelper getInstance() {
        return instance;
    }

    /** Keeps the object under the given key; a null object removes the key. */
    public void put(String key, Object object) {
        if (object == null) {
            // Objects stay until removed this way; get and getObject never remove them. The key
            // must not be null.
            objects.remove(key);
        } else {
            objects.put(key, object);
        }
    }

    /** The object kept under the key, or null. */
    public Object get(String key) {
        // Guarded, because ConcurrentHashMap.get(null) throws.
        return key == null ? null : objects.get(key);
    }

    /** Keeps the object and writes its new key into the Intent, for the screen that it starts. */
    public void putObject(Intent intent, Object object) {
        // Keys run "intent1", "intent2" and so on, unique within the process. After a process
        // restart the map is empty, so a key from a saved Bundle finds null.
        String key = "intent" + nextKey.incrementAndGet();
        put(key, object);
        intent.putExtra(EXTRA_KEY, key);
    }

    /** The object handed over with the Intent, or null when it carries none. */
    public Object getObject(Intent intent) {
        return intent == null ? null : get(intent.getStringExtra(EXTRA_KEY));
    }
}
