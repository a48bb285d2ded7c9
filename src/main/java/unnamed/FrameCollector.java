/*
 * Keeps one shared list that frames are appended to in the order they arrive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the analytics frames to be sent.
 */
public final class FrameCollector {
    private static final FrameCollector INSTANCE = new FrameCollector();
    public final List<Object> frames = new ArrayList<>();

    public static FrameCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance, so concurrent adds run one at a time.
     */
    public synchronized void collect(Object frame) {
        frames.add(frame);
    }
}
