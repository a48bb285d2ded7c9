package unnamed;

/**
 * A call of another rule: it goes to the rule's first state, and the rule's end goes on at followState.
 */
public class NestedTransition extends Transition {
    /**
     * Where matching resumes once the called rule ends.
     */
    public final State followState;

    public NestedTransition(State ruleStart, State followState) {
        super(ruleStart, -2);
        this.followState = followState;
    }
}
