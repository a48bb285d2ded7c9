package unnamed;

/**
 * The delegate that an AbstractHolder keeps.
 */
public interface Delegate {
}
