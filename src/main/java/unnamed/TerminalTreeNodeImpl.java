/*
 * Wraps one parser token as a tree leaf. toString prints "<EOF>" for type -1, the end of input,
 * and the token's text otherwise.
 */
package unnamed;

/**
 * A parse tree leaf holding its token.
 */
public class TerminalTreeNodeImpl implements TerminalTreeNode {
    public final ParseToken symbol;

    public TerminalTreeNodeImpl(ParseToken symbol) {
        this.symbol = symbol;
    }

    @Override
    public ParseToken getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return symbol.getType() == -1 ? "<EOF>" : symbol.getText();
    }
}
