/*
 * Contract for start, stop and destroy notifications, with no default behaviour.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();

    void onDestroy();
}
