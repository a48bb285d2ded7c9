package unnamed;

/**
 * A value of type T that can be resolved; AbstractRef implements it.
 */
public interface Resolvable<T> {
}
