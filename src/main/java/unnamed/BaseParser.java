/*
 * Drives a token-consuming parser on top of AbstractParser. match compares the lookahead token
 * with an expected type, consuming it on success and otherwise handing recovery to the error
 * strategy. Rule entry and exit move the current ParserContext down and back up the tree, attach
 * child contexts when buildParseTrees is on, and fire events to registered listeners. stateStack
 * holds precedence values for recursive rules, which precpred reads. reset, reached through
 * setInputStream, returns the parser to its initial state with a single 0 on the stack.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public abstract class BaseParser extends AbstractParser<ParseToken, ParserSimulator> {

	public TokenInput input;

	public ErrorStrategy errorHandler = new StandardErrorStrategy();

	public boolean buildParseTrees;

	public TraceListener traceListener;

	public List<ParseListener> listeners;

	public final IntStack stateStack = new IntStack();

	/**
	 * Returns -1 on an empty precedence stack instead of failing.
	 */
	public final int peekState() {

		if (stateStack.isEmpty()) {
			return -1;
		}

		return stateStack.peek();
	}

	/**
	 * Keys are weakly held, so an entry can vanish once nothing else references its key string.
	 */
	public static final Map<String, StateAutomaton> weakCache = new WeakHashMap();


	public ParserContext context;

	public boolean reachedEof;

	/**
	 * Type -1 is end of input; matching it sets reachedEof, which changes how exitRule picks the
	 * stop token. On a mismatch the recovered token is returned, and a token with index -1 (one
	 * not taken from the input) gets an error node when trees are built.
	 */
	public ParseToken match(int ttype)
		throws MatchException {
		ParseToken t = getCurrentToken();
		if (t.getType() == ttype) {
			if (ttype == -1) {
				reachedEof = true;
			}
			errorHandler.reportMatch(this);
			consume();
		} else {
			t = errorHandler.recoverInline(this);
			if (buildParseTrees && t.getTokenIndex() == -1) {
				context.addErrorChild(createErrorNode(context, t));
			}
		}
		return t;
	}

	public void triggerEnterRuleEvent() {
		for (ParseListener li : listeners) {
			li.enterRule(context);
			context.notifyEnter(li);
		}
	}

	public void triggerExitRuleEvent() {

		// Walks listeners in reverse of the entry order, and notifies the context before the
		// listener, mirroring triggerEnterRuleEvent, so the first registered listener wraps the
		// others.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			ParseListener li = listeners.get(i);
			context.notifyExit(li);
			li.exitRule(context);
		}
	}

	public void pushContext() {
		// A root context has no parent and is left unattached.
		ParserContext parent = (ParserContext) context.parent;
		if (parent != null) {
			parent.addChildContext(context);
		}
	}

	public void addParseListener(ParseListener listener) {
		Objects.requireNonNull(listener, "listener");

		// Created lazily; removeParseListener sets it back to null once it is empty, so callers
		// check for null before iterating.
		if (this.listeners == null) {
			this.listeners = new ArrayList<ParseListener>();
		}

		this.listeners.add(listener);
	}

	public TokenInput getInput() {
		return getInputStream();
	}

	public TokenInput getInputStream() {
		return input;
	}

	public TerminalTreeNode createTerminalNode(ParserContext ctx, ParseToken t) {
		return new TerminalTreeNodeImpl(t);
	}


	public ParseToken consume() {
		ParseToken o = getCurrentToken();
		// The end-of-input token is never advanced past, so repeated consume calls at EOF keep
		// returning it.
		if (o.getType() != -1) {
			getInput().advance();
		}
		boolean hasListener = listeners != null && !listeners.isEmpty();
		// Nodes are built only when trees are kept or someone listens; during error recovery the
		// token becomes an error node instead of a terminal.
		if (buildParseTrees || hasListener) {
			if (errorHandler.inErrorRecoveryMode(this)) {
				ErrorTreeNode node = context.addErrorChild(createErrorNode(context, o));
				if (listeners != null) {
					for (ParseListener li : listeners) {
						li.visitErrorNode(node);
					}
				}
			} else {
				TerminalTreeNode node = context.addTerminalChild(createTerminalNode(context, o));
				if (listeners != null) {
					for (ParseListener li : listeners) {
						li.visitTerminal(node);
					}
				}
			}
		}
		return o;
	}

	/**
	 * Pushes this rule's precedence for precpred; the start token is the next unconsumed one.
	 */
	public void enterRecursionRule(ParserContext localctx, int state, int precedence) {
		setState(state);
		stateStack.push(precedence);
		context = localctx;
		context.start = input.lookAhead(1);
		if (buildParseTrees) {
			pushContext();
		}
		if (listeners != null) {
			triggerEnterRuleEvent();
		}
	}


	public void notifyError(ParseToken offendingToken, String msg, MatchException e) {
		errorCount++;
		int line = offendingToken.getLine();
		int charPositionInLine = offendingToken.getCharPosition();
		getErrorListenerDispatch().syntaxError(this, offendingToken, line, charPositionInLine, msg, e);
	}


	public void exitRule() {
		// The stop token is normally the last consumed token (lookAhead(-1)), or the EOF token
		// itself once EOF has been matched.
		if (reachedEof) {
			context.stop = input.lookAhead(1);
		} else {
			context.stop = input.lookAhead(-1);
		}
		if (listeners != null) {
			triggerExitRuleEvent();
		}
		// Restores the context's saved state, then moves to the parent, which is null after the
		// root rule exits.
		setState(context.stateIndex);
		context = (ParserContext) context.parent;
	}

	public void removeParseListener(ParseListener listener) {
		if (listeners != null) {
			if (listeners.remove(listener)) {
				if (listeners.isEmpty()) {
					listeners = null;
				}
			}
		}
	}

	public void reset() {

		// Input is rewound only when present; turning trace off removes the trace listener, and
		// the stack is left holding one 0.
		if (getInput() != null) {
			getInput().seek(0);
		}
		errorHandler.resetState(this);
		context = null;
		errorCount = 0;
		reachedEof = false;
		setTrace(false);
		stateStack.clear();
		stateStack.push(0);
		SimulatorBase interpreter = getInterpreter();
		if (interpreter != null) {
			interpreter.resetSimulator();
		}
	}

	public void enterRule(ParserContext localctx, int state) {
		localctx.setAltNumber(state);
		if (buildParseTrees) {
			ParserContext parent = context;
			// When localctx differs from the current context, the current context's parent drops
			// its last child and adopts localctx in that place.
			if (parent != localctx) {
				parent = (ParserContext) parent.parent;
				if (parent != null) {
					parent.removeLastChild();
					parent.addChildContext(localctx);
				}
			}
		}
		context = localctx;
	}



	public BaseParser(TokenInput input) {
		stateStack.push(0);

		buildParseTrees = true;
		setInput(input);

	}

	@Override
	public boolean precpred(Link localctx, int precedence) {
		// With 2 on top, precedence 3 passes and 1 fails.
		return precedence >= stateStack.peek();
	}


	public void setErrorHandler(ErrorStrategy handler) {
		errorHandler = handler;
	}

	public ErrorTreeNode createErrorNode(ParserContext ctx, ParseToken t) {
		return new ErrorTreeNodeImpl(t);
	}

	public void setInputStream(TokenInput input) {
		// Nulling input first keeps reset from rewinding the outgoing stream.
		this.input = null;
		this.reset();
		this.input = input;
	}

	public ParserContext getContext() {
		return context;
	}




	public ParseToken getCurrentToken() {
		return input.lookAhead(1);
	}


	public int errorCount;
	public final void setInput(InputSource input) {
		setInputStream((TokenInput) input);
	}


	@Override
	public TokenProducer<?> getTokenFactory() {
		return input.getTokenSource().getTokenProducer();
	}


	public void setTrace(boolean trace) {
		if (!trace) {
			removeParseListener(traceListener);
			traceListener = null;
		} else {
			// An existing trace listener is removed and re-added, so it appears once, at the end
			// of the list.
			if (traceListener != null) {
				removeParseListener(traceListener);
			} else {
				traceListener = new TraceListener();
			}
			addParseListener(traceListener);
		}
	}

	public StateSet getExpectedTokens() {
		return getStateNetwork().computeClosure(getState(), getContext());
	}

	public class TraceListener implements ParseListener {
		@Override
		public void enterRule(ParserContext ctx) {
			System.out.println("enter   " + getRuleNames()[ctx.getRuleIndex()] + ", LT(1)=" + input.lookAhead(1).getText());
		}

		@Override
		public void visitTerminal(TerminalTreeNode node) {
			// Names the parser's current rule, not a rule taken from the node.
			System.out.println("consume " + node.getSymbol() + " rule " + getRuleNames()[context.getRuleIndex()]);
		}

		@Override
		public void visitErrorNode(ErrorTreeNode node) {
		}

		@Override
		public void exitRule(ParserContext ctx) {
			System.out
				.println("exit    " + getRuleNames()[ctx.getRuleIndex()] + ", LT(1)=" + input.lookAhead(1).getText());
		}

	}

}
