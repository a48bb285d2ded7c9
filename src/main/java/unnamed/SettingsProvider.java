package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynetec.books.application.App;

/**
 * Holds the one ReadStyle of the app: read once from SharedPreferences, saved back as JSON.
 */
public class SettingsProvider {

    private static final String KEY = "readStyle";

    private static ReadStyle readStyle;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("read_style", Context.MODE_PRIVATE);
    }

    /** The current settings; every caller gets the same object, so edits are seen at once. */
    public static synchronized ReadStyle getReadStyle() {
        if (readStyle == null) {
            String json = prefs().getString(KEY, null);
            // A missing value, or JSON that Gson reads as null, falls back to a new default
            // ReadStyle. Malformed JSON throws.
            readStyle = json == null ? null : GsonHolder.getGson().fromJson(json, ReadStyle.class);
            if (readStyle == null) readStyle = new ReadStyle();
        }
        return readStyle;
    }

    /** Stores the settings and makes them the current ones. */
    public static synchronized void saveReadStyle(ReadStyle style) {
        readStyle = style;
        // apply writes in the background. The in-memory copy is already current, so readers see
        // the change at once.
        prefs().edit().putString(KEY, GsonHolder.getGson().toJson(style)).apply();
    }

    /** saveReadStyle, under the name that the reading-settings panel calls. */
    public static void save(ReadStyle style) {
        // This method takes no lock itself; saveReadStyle does.
        saveReadStyle(style);
    }
}
