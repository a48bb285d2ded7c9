package unnamed;

/**
 * Follows a parse as it goes: rules entered and left, tokens matched, error tokens.
 */
public interface ParseListener {
    /**
     * enterRule and exitRule come in pairs around a rule's children.
     */
    void enterRule(ParserContext ctx);

    void visitTerminal(TerminalTreeNode node);

    void visitErrorNode(ErrorTreeNode node);

    void exitRule(ParserContext ctx);
}
