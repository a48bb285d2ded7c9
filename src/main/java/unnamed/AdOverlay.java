package unnamed;

/**
 * An ad's full-screen overlay over an activity.
 */
public interface AdOverlay {
}
