package unnamed;

/**
 * The delegate that an AbstractHolder keeps; no caller shows more of its role.
 */
public interface Delegate {
}
