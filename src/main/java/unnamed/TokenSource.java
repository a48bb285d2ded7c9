package unnamed;

/**
 * Where the tokens of a TokenInput come from, and the factory that makes them.
 */
public interface TokenSource {
    /**
     * The producer's symbol type is left open, so callers see only a wildcard.
     */
    TokenProducer<?> getTokenProducer();
}
