package unnamed;

/**
 * Makes the tokens of a token source.
 */
public interface TokenProducer<Symbol> {
}
