package unnamed;

import org.antlr.v4.runtime.misc.IntervalSet;

/**
 * A set of token types, -2 standing for the end of a rule and -1 for the end of input.
 */
public class StateSet extends IntervalSet {
    /**
     * A set made read-only cannot be made writable again: IntervalSet throws if asked to.
     */
    public void setReadOnly(boolean readOnly) {
        setReadonly(readOnly);
    }
}
