package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the states and transitions of an automaton and computes the
 * sets reachable from a given state.
 */
public class StateAutomaton {
    public final Options config;
    public final int mode;
    public int[] stateIndexes;
    public final Map<String , Node> namedStates = new LinkedHashMap<>();
    public final List<Node> pendingStates = new ArrayList<>();
    public final List<State> states = new ArrayList<>();
    public StateAutomaton(Options config, int flags) {
        this.config = config;
        this.mode = flags;
    }

    /**
     * Adds a state to the internal collection, recording this automaton
     * as its owner and its position in the list.
     *
     * @param state The state to be added
     */
    public void addState(State state) {
        if (state != null) {
            state.owner = this;
            // The index equals the list position only while states are appended and never removed;
            // a null state is still appended and takes a slot.
            state.index = states.size();
        }
        states.add(state);
    }

    public RuleStartState[] transitionArray;
    public final List<Transition> transitions = new ArrayList<>();
    public Group[] groupArray;
    public Accept[] accepting;

    /**
     * The last state of a rule (not the slot table's Group).
     */
    public static class Group extends State {
    }

    public int addTransition(Transition transition) {
        transitions.add(transition);
        // Stores the list position on the transition and returns it, so getTransition can later
        // find it by that address.
        return transition.index = transitions.size() - 1;
    }

    /**
     * Returns null when no transition has been added; otherwise an out-of-range address throws
     * IndexOutOfBoundsException.
     */
    public Transition getTransition(int addr) {
        if (transitions.isEmpty()) {
            return null;
        } else {
            return transitions.get(addr);
        }
    }

    /**
     * Returns the set of the given state. While the set contains -2, the sets
     * of the states reached through the link chain are merged in; -1 is added
     * if the last merged set still contains -2.
     */
    public StateSet computeClosure(int stateNumber, Link link) {
        if (stateNumber < 0 || stateNumber >= states.size()) {
            throw new IllegalArgumentException("Invalid state number.");
        }

        State si = states.get(stateNumber);
        StateSet res = getStateSet(si);

        if (!res.contains(-2)) {
            return res;
        }

        // Copy into a fresh set, because cached sets are read-only and shared between callers.
        StateSet closure = new StateSet();
        closure.addAll(res);
        closure.remove(-2);

        // Walks outward through parent links, stopping once a merged set no longer contains -2 or
        // the chain ends at a null link or a negative state index.
        while (link != null && link.stateIndex >= 0 && res.contains(-2)) {

            si = states.get(link.stateIndex);
            // Assumes the linked state's first transition is a NestedTransition; any other type
            // throws ClassCastException.
            NestedTransition s = (NestedTransition) si.transitionAt(0);

            res = getStateSet(s.followState);
            closure.addAll(res);
            closure.remove(-2);
            link = link.parent;
        }

        // -1 marks that the chain ran out while -2 was still pending, so the closure is open at
        // the outermost level.
        if (res.contains(-2)) {
            closure.add(-1);
        }

        return closure;
    }

    public StateSet getStateSet(State state) {
        if (state.cachedSet != null) {
            return state.cachedSet;
        }

        StateSet res = buildStateSet(state, null);
        state.cachedSet = res;
        // Cached sets are frozen, so every later caller receives the same instance and must not
        // mutate it.
        state.cachedSet.setReadOnly(true);
        return state.cachedSet;
    }

    public StateSet buildStateSet(State state, Link links) {
        return new ClosureBuilder(this).build(state, links);
    }

    public int getTransitionCount() {
        return transitions.size();
    }
}
