package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The analytics frame of the session properties.
 */
public final class SessionPropertiesFrame {
    public final PropertyEnvelope envelope;

    public SessionPropertiesFrame(PropertyEnvelope envelope) {
        this.envelope = envelope;
    }

    /** A copy of the data's properties, each group copied too. */
    public static Map<String, Map<String, String>> extractProperties(SessionPropertyData data) {
        Map<String, Map<String, String>> properties = new HashMap<>();
        // Null properties give an empty map, not null.
        if (data.properties != null) {
            for (Map.Entry<String, Map<String, String>> group : data.properties.entrySet()) {
                // Each group is copied and made read-only, so later changes to the data do not
                // show here. A null group throws NullPointerException. The outer map stays
                // mutable.
                properties.put(group.getKey(), Collections.unmodifiableMap(new HashMap<>(group.getValue())));
            }
        }
        return properties;
    }
}
