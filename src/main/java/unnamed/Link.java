package unnamed;

/**
 * A rule invocation in a parse tree: its parent invocation and the state that invoked it (-1 for none).
 */
public class Link implements ParseTree {
    public Link parent;
    /**
     * Stays -1 until an invoking state is set.
     */
    public int stateIndex = -1;
}
