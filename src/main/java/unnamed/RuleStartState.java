package unnamed;

/**
 * The first state of a rule.
 */
public class RuleStartState extends State {
}
