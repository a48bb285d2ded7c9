package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * The ads SDK's shared services: the ad event ids, the flags, the url utilities and view helpers.
 * The event id comes from the analytics service, which is not rebuilt here: there is none unless
 * a caller sets one, and then event ids are on.
 */
@AdsInternalApi
public final class AdsServices {
    /**
     * All four are created once, when the class loads, and every caller shares them.
     */
    private static final EventIds EVENT_IDS = new EventIds();
    private static final Flags FLAGS = new Flags();
    private static final AdUtils UTILS = new AdUtils();
    private static final ViewHelper VIEW_HELPER = new ViewHelper();

    public static EventIds eventIds() {
        return EVENT_IDS;
    }

    public static Flags flags() {
        return FLAGS;
    }

    public static AdUtils utils() {
        return UTILS;
    }

    public static ViewHelper viewCompat() {
        return VIEW_HELPER;
    }

    /** The analytics event id of this app instance, and the last ids sent with clicks and impressions. */
    public static final class EventIds {
        /**
         * volatile: a value set on one thread is seen by readers on other threads without locking.
         */
        public volatile String eventId;
        public volatile String lastClickEventId;
        public volatile String lastImpressionEventId;

        public boolean isEnabled(Context context) {
            // Enabled exactly when an event id has been set.
            return eventId != null;
        }

        public String getEventId(Context context) {
            return eventId;
        }

        public void recordClickEventId(Context context, String id) {
            lastClickEventId = id;
        }

        public void recordImpressionEventId(Context context, String id) {
            lastImpressionEventId = id;
        }
    }

    /** The SDK's flag values, each read by its key, with the key's default. */
    public static final class Flags {
        /**
         * Holds only the keys that have been set; every other key reads as its default.
         */
        public final Map<SettingKeys.Key<?>, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(SettingKeys.Key<T> key) {
            // containsKey is checked, so a key set to null reads as null rather than its default.
            return values.containsKey(key) ? (T) values.get(key) : key.defaultValue;
        }
    }

    public static final class ViewHelper {
        public void setBackground(View view, Drawable drawable) {
            view.setBackground(drawable);
        }
    }
}
