package unnamed;

/**
 * Observes the analytics data it is registered for and turns it into frames.
 */
public interface FrameObserver {
    /**
     * Called with each piece of data the observer is registered for.
     */
    void onFrame(Object eventObject);
}
