/*
 * Abstract base that implements Resolvable without adding members, leaving all behaviour to
 * subclasses.
 */
package unnamed;

public abstract class AbstractRef<T> implements Resolvable<T> {

}
