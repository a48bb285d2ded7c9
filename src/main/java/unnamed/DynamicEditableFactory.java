/*
 * Editable.Factory singleton that, when the platform's DynamicLayout$ChangeWatcher class can be
 * loaded, builds editables with emoji2's SpannableBuilder tied to that class. Otherwise it uses
 * the default Editable implementation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import androidx.emoji2.text.SpannableBuilder;

public final class DynamicEditableFactory extends Editable.Factory {

    /**
     * Lock object for static synchronization.
     */
    public static final Object lock = new Object();

    /**
     * Singleton instance of factory.
     */
    public static volatile Editable.Factory instance;

    /**
     * changeWatcherClass class ref.
     */
    public static Class<?> changeWatcherClass;

    @SuppressLint("PrivateApi")
    public DynamicEditableFactory() {
        try {
            // Loads the class without initializing it. Any failure leaves changeWatcherClass null,
            // which makes newEditable take the default path.
            changeWatcherClass = Class.forName(
                    "android.text.DynamicLayout$ChangeWatcher",
                    false,
                    DynamicEditableFactory.class.getClassLoader());
        } catch (Throwable metricsFail) {
            // It's perfectly okay if device does not have class
            // attached.
        }
    }

    /**
     * Retrieve factory instance.
     *
     * @return factory
     */
    public static Editable.Factory getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible across
        // threads, so only the first callers take the lock.
        if (instance != null) {
            return instance;
        }

        synchronized (lock) {
            if (instance == null) {
                instance = new DynamicEditableFactory();
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        // The field is static and is set while the singleton is constructed, so every call checks
        // the same result.
        if (changeWatcherClass != null) {
            return SpannableBuilder.create(changeWatcherClass, source);
        }
        return super.newEditable(source);
    }
}
