package unnamed;

import java.util.Map;

/**
 * The session properties as a frame carries them.
 */
public final class PropertyEnvelope {
    public final Map<String, Map<String, String>> properties;

    public PropertyEnvelope(Map<String, Map<String, String>> properties) {
        // Keeps the map it is given, not a copy, so later changes to that map show here.
        this.properties = properties;
    }
}
