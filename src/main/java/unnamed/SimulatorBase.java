package unnamed;

/**
 * The simulator that predicts a parser's choices; reset drops what it has learned.
 */
public abstract class SimulatorBase {
    public abstract void resetSimulator();
}
