package unnamed;

import org.antlr.v4.runtime.Token;

/**
 * A leaf of a parse tree: one token.
 */
public interface TerminalNode extends ParseTree {
    <T> T accept(ParseTreeVisitor<? extends T> visitor);

    void setParent(Link link);

    /**
     * An antlr Token, unlike the ParseToken of TerminalTreeNode.
     */
    Token getSymbol();
}
