package unnamed;

import java.util.List;

/**
 * A stream over a list of tokens that ends with the end-of-input token (type -1).
 */
public class TokenInput implements InputSource {
    public final List<ParseToken> tokens;
    public final TokenSource tokenSource;
    public int index;

    public TokenInput(TokenSource tokenSource, List<ParseToken> tokens) {
        this.tokenSource = tokenSource;
        this.tokens = tokens;
    }

    /**
     * LT(k): k = 1 is the current token, k = -1 the one before it; past the end it stays on the last.
     */
    public ParseToken lookAhead(int k) {
        // k = 1 maps to index and k = -1 to index - 1, because there is no LT(0). Example: with
        // index 4, k = 2 reads token 5.
        int i = k > 0 ? index + k - 1 : index + k;
        if (i < 0) {
            return null;
        }
        // Clamping keeps returning the last (end-of-input) token past the end. The list must hold
        // at least that token, or get(-1) throws.
        return tokens.get(Math.min(i, tokens.size() - 1));
    }

    @Override
    public void advance() {
        index++;
    }

    @Override
    public void seek(int index) {
        this.index = index;
    }

    public TokenSource getTokenSource() {
        return tokenSource;
    }
}
