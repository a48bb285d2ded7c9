package unnamed;

/**
 * The input did not match what the parser expected.
 */
public class MatchException extends RuntimeException {
    /**
     * Unchecked, so parse failures need no throws clause on their way up.
     */
    public MatchException(String message) {
        super(message);
    }
}
