package unnamed;

/**
 * A native-JS session of an ad, known by the id its script gives.
 */
public final class NativeJsSession {
    public String id;

    /**
     * Static accessors over the public field; id is null until setId runs.
     */
    public static void setId(NativeJsSession session, String id) {
        session.id = id;
    }

    public static String getId(NativeJsSession session) {
        return session.id;
    }
}
