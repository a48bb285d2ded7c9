package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a parser: the automaton state it is in, its simulator, its rule names and the
 * listeners of its syntax errors.
 */
public abstract class AbstractParser<Symbol, Sim extends SimulatorBase> {
    public final List<ErrorListener> errorListeners = new ArrayList<>();
    public Sim interpreter;
    /**
     * The state is -1 until setState is called.
     */
    private int state = -1;

    public abstract String[] getRuleNames();

    public abstract StateAutomaton getStateNetwork();

    public abstract TokenProducer<?> getTokenFactory();

    public int getState() {
        return state;
    }

    /**
     * This method is final, so subclasses cannot change how the state is kept.
     */
    public final void setState(int state) {
        this.state = state;
    }

    public Sim getInterpreter() {
        return interpreter;
    }

    /**
     * Hands each syntax error to every listener in turn.
     */
    public ErrorListener getErrorListenerDispatch() {
        // The list is read at each error, so listeners added later also receive errors. A listener
        // must not add or remove listeners from within syntaxError.
        return (recognizer, offendingSymbol, line, charPositionInLine, msg, e) -> {
            for (ErrorListener listener : errorListeners) {
                listener.syntaxError(recognizer, offendingSymbol, line, charPositionInLine, msg, e);
            }
        };
    }

    /**
     * No precedence check ever fails here unless a subclass overrides this.
     */
    public boolean precpred(Link localctx, int precedence) {
        return true;
    }

    /**
     * Receives the syntax errors of a parser.
     */
    public interface ErrorListener {
        void syntaxError(AbstractParser<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine,
                String msg, MatchException e);
    }
}
