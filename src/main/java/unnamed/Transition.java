package unnamed;

/**
 * A step to another state: on the token type in label, or on nothing when label is -2 (epsilon).
 */
public class Transition {
    /**
     * index is mutable and set after construction, while target and label stay fixed.
     */
    public int index;
    public final State target;
    public final int label;

    public Transition(State target, int label) {
        this.target = target;
        this.label = label;
    }
}
