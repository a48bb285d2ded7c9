/*
 * Runs small preference writes and reads one at a time on a single background daemon thread. A
 * concrete task is a subclass whose simple name becomes its preference key, so the subclasses
 * differ only in their names and in the value types they pass up. execute queues run, which either
 * stores the values or, for a callback task, reads the whole file back. With one thread, tasks run
 * in the order execute was called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The ads SDK's preference tasks that TaskLauncher starts (stand-in: the ad service is not rebuilt).
 * A value task keeps its values in the "admob" preferences under its own name (a second value under
 * the name with "_1"; one with none only loads them); a callback task hands every stored value to its
 * listener as a Bundle.
 */
public abstract class AdPreferenceTask {
    public final Context context;
    /**
     * Kept in constructor-argument order, and that order fixes the keys. For example,
     * StringLongTask with "x" and 5L stores "StringLongTask" as "x" and "StringLongTask_1" as 5.
     */
    public final Object[] values;

    public AdPreferenceTask(Context context, Object... values) {
        this.context = context;
        this.values = values;
    }

    /**
     * Runs the task on the ads SDK's background thread; the Future ends when it has run.
     */
    public final Future<?> execute() {
        return EXECUTOR.submit(this::run);
    }

    /**
     * A single daemon thread named ad-task. Tasks never overlap, so two writes to one key land in
     * submission order, and the thread does not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ad-task");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
     */
    public SharedPreferences preferences() {
        return context.getSharedPreferences("admob", 0);
    }

    void run() {
        SharedPreferences.Editor editor = preferences().edit();
        for (int i = 0; i < values.length; i++) {
            // getClass() is the runtime subclass, so the key is the concrete name, such as
            // "IntTaskA" or "IntTaskA_1", never the abstract base's name. Renaming a subclass
            // moves its values to a new key.
            String key = getClass().getSimpleName() + (i == 0 ? "" : "_" + i);
            Object value = values[i];
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other value goes through the String cast. A non-String value throws
                // ClassCastException here, which ends the task, and the exception surfaces only
                // through the Future that execute returned.
                editor.putString(key, (String) value);
            }
        }
        // apply updates the in-memory preferences at once and writes the file in the background. A
        // task queued after this one therefore already sees these values.
        editor.apply();
    }
}

/**
 * Reads instead of writing. It passes no values to the base, so the inherited loop would store
 * nothing, and run is replaced to copy the preferences into a Bundle.
 */
abstract class CallbackTask extends AdPreferenceTask {
    final OnLoadListener listener;

    CallbackTask(Context context, OnLoadListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    void run() {
        Bundle data = new Bundle();
        // getAll returns every key in the admob file, written by any task, not only this class's
        // keys. Float and string-set values are left out of the Bundle.
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                data.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                data.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                data.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof String) {
                data.putString(entry.getKey(), (String) value);
            }
        }
        // A null listener still reads the file but drops the result. onLoaded runs on the ad-task
        // thread, not the main thread.
        if (listener != null) {
            listener.onLoaded(data);
        }
    }
}

/**
 * Each value subclass only fixes the value types it passes to the base, and its class name alone
 * decides the key it writes.
 */
final class BooleanTaskA extends AdPreferenceTask {
    BooleanTaskA(Context context, boolean value) {
        super(context, value);
    }
}

final class BooleanTaskB extends AdPreferenceTask {
    BooleanTaskB(Context context, boolean value) {
        super(context, value);
    }
}

final class BooleanTaskC extends AdPreferenceTask {
    BooleanTaskC(Context context, boolean value) {
        super(context, value);
    }
}

final class StringTaskA extends AdPreferenceTask {
    StringTaskA(Context context, String value) {
        super(context, value);
    }
}

final class StringTaskB extends AdPreferenceTask {
    StringTaskB(Context context, String value) {
        super(context, value);
    }
}

final class StringTaskC extends AdPreferenceTask {
    StringTaskC(Context context, String value) {
        super(context, value);
    }
}

/**
 * Writes two keys: the string under the class name and the time as a long under the name plus
 * "_1".
 */
final class StringLongTask extends AdPreferenceTask {
    StringLongTask(Context context, String value, long time) {
        super(context, value, time);
    }
}

final class IntTaskA extends AdPreferenceTask {
    IntTaskA(Context context, int value) {
        super(context, value);
    }
}

final class IntTaskB extends AdPreferenceTask {
    IntTaskB(Context context, int value) {
        super(context, value);
    }
}

final class LongTaskA extends AdPreferenceTask {
    LongTaskA(Context context, long value) {
        super(context, value);
    }
}

final class LongTaskB extends AdPreferenceTask {
    LongTaskB(Context context, long value) {
        super(context, value);
    }
}

/**
 * Carries no values, so run opens an editor and applies it with nothing changed.
 */
final class ContextTask extends AdPreferenceTask {
    ContextTask(Context context) {
        super(context);
    }
}

/**
 * These subclasses add nothing to CallbackTask, and each hands its listener the same whole-file
 * Bundle.
 */
final class CallbackTaskA extends CallbackTask {
    CallbackTaskA(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskB extends CallbackTask {
    CallbackTaskB(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskC extends CallbackTask {
    CallbackTaskC(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskD extends CallbackTask {
    CallbackTaskD(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskE extends CallbackTask {
    CallbackTaskE(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskF extends CallbackTask {
    CallbackTaskF(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskG extends CallbackTask {
    CallbackTaskG(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskH extends CallbackTask {
    CallbackTaskH(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskI extends CallbackTask {
    CallbackTaskI(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskJ extends CallbackTask {
    CallbackTaskJ(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}

final class CallbackTaskK extends CallbackTask {
    CallbackTaskK(Context context, OnLoadListener listener) {
        super(context, listener);
    }
}
