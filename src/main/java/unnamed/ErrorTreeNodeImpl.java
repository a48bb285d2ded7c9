package unnamed;

/**
 * A parse tree leaf for a token met during error recovery.
 */
public class ErrorTreeNodeImpl extends TerminalTreeNodeImpl implements ErrorTreeNode {
    /**
     * Holds its token like any terminal leaf; only the type marks it as an error leaf.
     */
    public ErrorTreeNodeImpl(ParseToken symbol) {
        super(symbol);
    }
}
