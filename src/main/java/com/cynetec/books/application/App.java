package com.cynetec.books.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide instance, the main-thread handler and the activity
 * bookkeeping that BaseActivity keeps.
 */
public class App extends Application {

    private static App instance;

    private static Handler mainHandler;

    /** The activities created and not yet destroyed, oldest first. */
    public static final List<Activity> activities = new ArrayList<>();

    /** How many activities are started now. */
    public static int startedActivities;

    /** Set when the last started activity stops: the next start is a return from the background. */
    public static boolean r;

    public static App getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isDebug() {
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
