package unnamed;

/**
 * The simulator of a parser.
 */
public abstract class ParserSimulator extends SimulatorBase {
}
