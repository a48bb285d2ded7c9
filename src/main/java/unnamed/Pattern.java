package unnamed;

/**
 * The first state of a rule.
 */
public class Pattern extends State {
}
