/*
 * Carries four public fields that callers set directly. The static getters each read one field of
 * the given builder with no checks, so a null builder throws NullPointerException.
 */
package unnamed;

/**
 * The values a SessionInfo is built from.
 */
public final class SessionInfoBuilder {
    public String name;
    public String type;
    public int count;
    public long timestamp;

    public static String getName(SessionInfoBuilder builder) {
        return builder.name;
    }

    public static String getType(SessionInfoBuilder builder) {
        return builder.type;
    }

    public static int getCount(SessionInfoBuilder builder) {
        return builder.count;
    }

    public static long getTimestamp(SessionInfoBuilder builder) {
        return builder.timestamp;
    }
}
