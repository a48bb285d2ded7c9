package unnamed;

import java.util.Map;

/**
 * The properties of an analytics session, by group.
 */
public final class SessionPropertyData {
    public final Map<String, Map<String, String>> properties;

    public SessionPropertyData(Map<String, Map<String, String>> properties) {
        // The map is kept as given, without a copy, and it may be null.
        this.properties = properties;
    }
}
