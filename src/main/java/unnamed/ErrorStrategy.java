package unnamed;

/**
 * How a parser reports syntax errors and recovers from them.
 */
public interface ErrorStrategy {
    void reportMatch(BaseParser recognizer);

    /**
     * Only recoverInline may throw the checked MatchException; the other three methods cannot.
     */
    ParseToken recoverInline(BaseParser recognizer) throws MatchException;

    boolean inErrorRecoveryMode(BaseParser recognizer);

    void resetState(BaseParser recognizer);
}
