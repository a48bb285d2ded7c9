package unnamed;

/**
 * Reports a mismatched token once and throws the mismatch; the parser stays in error recovery until a
 * token matches again.
 */
public class StandardErrorStrategy implements ErrorStrategy {
    public boolean errorRecoveryMode;

    @Override
    public void reportMatch(BaseParser recognizer) {
        // A match ends error recovery, so the next mismatch is reported again.
        errorRecoveryMode = false;
    }

    @Override
    public ParseToken recoverInline(BaseParser recognizer) throws MatchException {
        ParseToken offending = recognizer.getCurrentToken();
        MatchException e = new MatchException("mismatched input '" + offending.getText() + "'");
        // Only the first mismatch after a match is reported; later mismatches in the same run of
        // errors are thrown without notifying again.
        if (!errorRecoveryMode) {
            errorRecoveryMode = true;
            recognizer.notifyError(offending, e.getMessage(), e);
        }
        throw e;
    }

    @Override
    public boolean inErrorRecoveryMode(BaseParser recognizer) {
        return errorRecoveryMode;
    }

    @Override
    public void resetState(BaseParser recognizer) {
        errorRecoveryMode = false;
    }
}
