package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.cynetec.books.application.App;
import com.novel.library.R;

/**
 * The app's key-value configuration (proxy, groups, theme, search threads ...), kept in
 * SharedPreferences. A missing key reads as the given default, or as false, 0 or "".
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * Synchronized so concurrent first calls make one instance. The instance holds no preferences
     * of its own.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Fetched on each call through App, so the holder keeps no Context.
     */
    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * apply() writes to disk later, but a read right after already sees the new value.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Whether the theme follows the system's night mode (the settings' theme item 0). */
    public boolean isNightMode() {
        return getBoolean(App.getInstance().getString(R.string.isNightFS));
    }

    /** Applies the theme mode: the system's, else the reading style's day or night. */
    public void applyTheme() {
        int mode;
        // Following the system wins over the reading style. Otherwise a day style gives light mode
        // and any other style gives dark.
        if (isNightMode()) {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        } else {
            mode = SettingsProvider.getReadStyle().isDayStyle()
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
