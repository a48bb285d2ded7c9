/*
 * Process-wide flag holder: the static block creates the shared INSTANCE and marks it initialized,
 * with enabled defaulting to true and debug to false. The public constructor can still make
 * separate instances, and those start uninitialized.
 */
package unnamed;

public class FeatureFlags {
    public final static FeatureFlags INSTANCE;
    public boolean enabled;
    public boolean debug;
    public boolean initialized;

    static {
        INSTANCE = new FeatureFlags();
        FeatureFlags.INSTANCE.markInitialized();
    }

    public FeatureFlags() {
        this.enabled = true;
        this.debug = false;
    }

    public static FeatureFlags getInstance() {
        return FeatureFlags.INSTANCE;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void markInitialized() {
        this.initialized = true;
    }
}
