package unnamed;

/**
 * Visits the nodes of a parse tree and gives a result for each.
 */
public interface ParseTreeVisitor<T> {
    /**
     * Called for each token leaf; the result is that leaf's value.
     */
    T visitTerminal(TerminalNode node);
}
