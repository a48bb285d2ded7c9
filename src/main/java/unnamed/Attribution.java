package unnamed;

/**
 * One attribution item of a native ad's attribution info.
 */
public final class Attribution {
}
