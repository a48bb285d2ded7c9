package unnamed;

/**
 * A background task of the ads SDK: execute does its work.
 */
public abstract class BaseTask {
    /**
     * Fixed at construction and never changed.
     */
    public final Object tag;

    public BaseTask(Object tag) {
        this.tag = tag;
    }

    public abstract void execute();
}
