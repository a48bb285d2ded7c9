package com.cynetec.books.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;

import com.cynetec.books.service.DailyCheckService;
import com.cynetec.books.ui.activity.RestartActivity;

import unnamed.AppConfig;
import unnamed.AppContextHolder;
import unnamed.AppMain;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide instance, the main-thread handler and the activity
 * bookkeeping that BaseActivity keeps.
 */
public class App extends Application implements Configuration.Provider {

    /**
     * Set only in onCreate, so getInstance returns null until the application has been created.
     */
    private static App instance;

    /**
     * Posts to the main looper, so work handed to it from any thread runs on the UI thread. It is
     * null before onCreate.
     */
    private static Handler mainHandler;

    /** The activities created and not yet destroyed, oldest first. */
    public static final List<Activity> activities = new ArrayList<>();

    /** How many activities are started now. */
    public static int startedActivities;

    /** Set when the last started activity stops: the next start is a return from the background. */
    public static boolean returningFromBackground;

    public static App getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** The app's configuration (theme, stored settings). */
    public static AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    public static boolean isDebug() {
        // This reads instance, so it may be called only after onCreate.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the activity is finishing or gone, so that nothing more is loaded into it. */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity also counts as destroyed, so callers need no null check of their own.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The text of an asset file, read as UTF-8; null when it cannot be read. */
    public String readAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error, a missing file included, becomes null rather than an exception, so
            // callers must check for null.
            return null;
        }
    }

    /** WorkManager starts on first use with this configuration (the update check's worker). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Every WorkManager setting is left at its default.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the calls below and anything they start can already use getInstance,
        // getMainHandler and isDebug.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // The dialogs that take no context show over the screen in front.
        AppContextHolder.setAppContext(this);
        // An uncaught error opens RestartActivity in a new task; the process then ends as the default handler ends it.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is captured before it is replaced; reading it inside the lambda
        // would find this handler and call itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            startActivity(new Intent(this, RestartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // When no handler was installed before, the error is not passed on here.
            if (defaultHandler != null) defaultHandler.uncaughtException(thread, error);
        });
        DailyCheckService.Companion.startPeriodicCheck(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The most recently resumed activity becomes the context for dialogs. The other
                // callbacks do nothing.
                AppContextHolder.setContext(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs last, after the handlers, the periodic check and the callbacks are in place. The
        // version code is 0 when the package info cannot be read.
        AppMain.instance.initApp(this, versionCode());
    }

    /** The version code of the manifest. */
    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 rather than failing start-up.
            return 0;
        }
    }
}
