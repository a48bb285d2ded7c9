package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule's node in a parse tree: the tokens where it starts and stops, its children (rule nodes,
 * tokens, error tokens) and the alternative it took.
 */
public class ParserContext extends Link {
    /**
     * Children in parse order and of mixed types, so readers must check each child's class.
     */
    public final List<Object> children = new ArrayList<>();
    public final int ruleIndex;
    public ParseToken start;
    public ParseToken stop;
    /**
     * 0 until setAltNumber is called.
     */
    public int altNumber;

    public ParserContext(ParserContext parent, int invokingState, int ruleIndex) {
        this.parent = parent;
        // The parent's invoking state goes in the inherited state slot.
        this.stateIndex = invokingState;
        this.ruleIndex = ruleIndex;
    }

    public int getRuleIndex() {
        return ruleIndex;
    }

    public void setAltNumber(int altNumber) {
        this.altNumber = altNumber;
    }

    public void addChildContext(ParserContext child) {
        children.add(child);
    }

    public TerminalTreeNode addTerminalChild(TerminalTreeNode node) {
        children.add(node);
        return node;
    }

    public ErrorTreeNode addErrorChild(ErrorTreeNode node) {
        children.add(node);
        return node;
    }

    public void removeLastChild() {
        // On an empty list this does nothing instead of throwing.
        if (!children.isEmpty()) {
            children.remove(children.size() - 1);
        }
    }

    /**
     * Hooks for a generated rule's own listener calls.
     */
    public void notifyEnter(ParseListener listener) {
    }

    public void notifyExit(ParseListener listener) {
    }
}
