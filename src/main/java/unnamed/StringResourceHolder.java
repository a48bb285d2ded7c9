package unnamed;

public final class StringResourceHolder {

    public static final int resourceId;

    static {
        resourceId = 2131886841;
    }

}
