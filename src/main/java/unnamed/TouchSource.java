package unnamed;

/**
 * Where an ad's touches are recorded.
 */
public interface TouchSource {
    TouchTracker getTouchTracker();

    /**
     * Takes each touch as its x and y and how long it lasted.
     */
    interface TouchTracker {
        void recordTouch(int x, int y, int duration);
    }
}
