package unnamed;

/**
 * A token of the input: its type (-1 at the end of input), text, index in the stream (-1 when error
 * recovery made it up) and place.
 */
public class ParseToken {
    public final int type;
    public final String text;
    public final int tokenIndex;
    public final int line;
    public final int charPosition;

    public ParseToken(int type, String text, int tokenIndex, int line, int charPosition) {
        this.type = type;
        this.text = text;
        this.tokenIndex = tokenIndex;
        this.line = line;
        this.charPosition = charPosition;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getTokenIndex() {
        return tokenIndex;
    }

    public int getLine() {
        return line;
    }

    public int getCharPosition() {
        return charPosition;
    }

    @Override
    public String toString() {
        return "[@" + tokenIndex + ",'" + text + "'<" + type + ">," + line + ":" + charPosition + "]";
    }
}
