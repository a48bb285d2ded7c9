package unnamed;

/**
 * A leaf of a parse tree: one token.
 */
public interface TerminalTreeNode {
    /**
     * A ParseToken, unlike TerminalNode, which gives an antlr Token.
     */
    ParseToken getSymbol();
}
