package unnamed;

import org.antlr.v4.runtime.misc.IntegerStack;

/**
 * A stack of ints.
 */
public class IntStack extends IntegerStack {
}
