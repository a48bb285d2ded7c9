/*
 * Keeps one lazily created holder for Android contexts: a strongly held application context set
 * through setAppContext, and a weakly held activity context set through setContext. Lookups prefer
 * the activity context while it is still reachable, then the weak appContextRef, then the strong
 * application context. The weak reference lets an activity be garbage collected without this
 * holder keeping it alive.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContextHolder {
    public Context appContext;

    public static void setAppContext(Context context) {
        AppContextHolder holder = getInstance();
        // Skips reassignment when an equal context is already stored.
        if (holder.appContext != null && holder.appContext.equals(context)) {
            return;
        }
        holder.appContext = context;
    }

    /**
     * 优先获取目标对象的上下文，没有才返回默认
     */
    public static Context getContext(){
        AppContextHolder holder = getInstance();
        // 目标对象的上下文
        Context context = holder.getActivityContext();
        if (context == null) {
            WeakReference<Context> ref = holder.appContextRef;
            if (ref != null) {
                context = ref.get();
            }
        }
        // 全局默认上下文
        return context == null ? holder.appContext : context;
    }

    /************************* 全局配置 *************************/
    public WeakReference<Context> appContextRef;
    public WeakReference<Context> activityContextRef;
    public static AppContextHolder instance;
    /**
     * Creates the single holder on first use; every static accessor goes through it.
     */
    public static AppContextHolder getInstance(){
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public static void setContext(Context context) {
        getInstance().setActivityContext(context);
    }
    public static Context getAppContext(){
        return getInstance().appContext;
    }

    /**
     * Tries the activity context, then the strong app context, then getContext, which also checks
     * appContextRef; the result is null only when all three are empty.
     */
    public Context getCurrentContext() {
        Context context = getActivityContext();
        if (context == null) {
            context = appContext;
        }
        if (context == null){
            context = getContext();
        }
        return context;
    }

    public final Context getActivityContext(){
        if (activityContextRef == null) return null;
        return activityContextRef.get();
    }

    /**
     * 全局上下文配置，可以被目标行为赋值所覆盖
     */
    public void setActivityContext(Context context){
        // Null is ignored, so this method cannot clear a stored activity context. An equal context
        // keeps the existing reference; otherwise the old reference is cleared and replaced.
        if (context == null) return;
        Context last = getActivityContext();
        if (last != null) {
            if (last.equals(context)) return;
            activityContextRef.clear();
        }
        activityContextRef = new WeakReference<>(context);
    }
}
