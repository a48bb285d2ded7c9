package unnamed;

/**
 * Where a signal task puts the two ids it reads.
 */
public final class MemberInfo {
    /**
     * Both ids stay 0, Java's default, until a signal task writes them.
     */
    public long firstId;
    public long secondId;
}
