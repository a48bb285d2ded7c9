package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Computes the token types that can come next from a state: it follows epsilon transitions and rule
 * calls, and at the end of a rule goes on in the rule that called it, as links tell; -2 when the end
 * of a rule is reached with no caller left.
 */
public class ClosureBuilder {
    public final StateAutomaton automaton;

    public ClosureBuilder(StateAutomaton automaton) {
        this.automaton = automaton;
    }

    /**
     * link is the chain of callers to return through. Null, like a negative stateIndex, means no
     * caller.
     */
    public StateSet build(State state, Link link) {
        StateSet set = new StateSet();
        walk(state, link, set, new HashSet<List<Object>>());
        return set;
    }

    private void walk(State state, Link link, StateSet set, Set<List<Object>> seen) {
        // Each (state, link) pair is walked once, so cycles of epsilon transitions end.
        if (!seen.add(Arrays.<Object>asList(state, link))) {
            return;
        }
        // A state with no transitions is the end of a rule.
        if (state.transitions.isEmpty()) {
            if (link == null || link.stateIndex < 0) {
                set.add(-2);
            } else {
                State caller = automaton.states.get(link.stateIndex);
                // The cast assumes that the caller's first transition is its nested call. Its
                // follow state is where the walk resumes.
                walk(((NestedTransition) caller.transitionAt(0)).followState, link.parent, set, seen);
            }
            return;
        }
        for (Transition transition : state.transitions) {
            if (transition instanceof NestedTransition) {
                // A call from a state already on the link chain is skipped, since it would recurse
                // forever.
                if (!calls(link, state.index)) {
                    Link call = new Link();
                    call.parent = link;
                    call.stateIndex = state.index;
                    walk(transition.target, call, set, seen);
                }
            } else if (transition.label == -2) {
                walk(transition.target, link, set, seen);
            } else {
                set.add(transition.label);
            }
        }
    }

    /** Whether the chain of links already holds a call from this state (a left-recursive call). */
    private static boolean calls(Link link, int stateIndex) {
        for (Link l = link; l != null; l = l.parent) {
            if (l.stateIndex == stateIndex) {
                return true;
            }
        }
        return false;
    }
}
