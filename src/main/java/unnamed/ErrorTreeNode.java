package unnamed;

/**
 * A leaf of a parse tree for a token met during error recovery.
 */
public interface ErrorTreeNode extends TerminalTreeNode {
}
