package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A state of a StateAutomaton: its place in the automaton, its transitions and, once computed, the
 * set of tokens that can follow it. A state without transitions ends its rule.
 */
public class State {
    public StateAutomaton owner;
    /**
     * Stays -1 until an index is assigned.
     */
    public int index = -1;
    /**
     * Null until the follow set has been computed.
     */
    public StateSet cachedSet;
    public final List<Transition> transitions = new ArrayList<>();

    public Transition transitionAt(int i) {
        return transitions.get(i);
    }
}
