package unnamed;

/**
 * The keys of the flags that AdIdReplacer reads, with their defaults.
 */
public final class SettingKeys {
    /**
     * Each Key pairs a flag name with a typed default; this flag defaults to false.
     */
    public static final Key<Boolean> EVENT_ID_PLACEHOLDER_ENABLED = new Key<>("gads:event_id_placeholder:enabled", false);
    /**
     * The placeholder text is kept only as this key's default value.
     */
    public static final Key<String> EVENT_ID_PLACEHOLDER = new Key<>("gads:event_id_placeholder", "fbs_aeid_placeholder");

    /**
     * T ties the default's type to the flag's, so a reader gets a typed value.
     */
    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
