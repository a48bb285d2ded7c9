package unnamed;

/**
 * How a StateAutomaton was set up.
 */
public class Options {
}
