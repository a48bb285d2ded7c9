package unnamed;

/**
 * The ads client's shared utilities, reached by util().
 */
public final class AdsClient {
    /**
     * Created when the class loads; util() always returns this one instance.
     */
    private static final AdsClient INSTANCE = new AdsClient();

    public static AdsClient util() {
        return INSTANCE;
    }
}
