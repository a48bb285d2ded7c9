package unnamed;

/**
 * A node of a parse tree.
 */
public interface ParseTree {
}
