package unnamed;

/**
 * A named entry state of a StateAutomaton.
 */
public class Node extends State {
}
