/*
 * Exposes one int resource id, assigned once in a static initializer.
 */
package unnamed;

public final class IdResourceHolder {

    public static final int resourceId;

    static {
        resourceId = 2131297406;
    }
}
