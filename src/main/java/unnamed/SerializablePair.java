package unnamed;

import org.antlr.v4.runtime.misc.MurmurHash;
import org.antlr.v4.runtime.misc.ObjectEqualityComparator;
import java.io.Serializable;

/**
 * An immutable, serializable pair of values.
 *
 * @param <A> first object type
 * @param <B> second object type
 */
public class SerializablePair<A, B> implements Serializable {

  public final A first;
  public final B second;

  public SerializablePair(A fst, B snd) {
    first = fst;
    second = snd;
  }

  @Override
  public boolean equals(Object other) {
    // Each component is compared by ObjectEqualityComparator, so equality is defined by that
    // helper rather than by this code.
    if (other == this) return true;
    // Generic types are erased, so pairs declared with different type arguments can still be
    // equal.
    if (!(other instanceof SerializablePair)) return false;

    SerializablePair that = (SerializablePair) other;
    ObjectEqualityComparator equalizer = ObjectEqualityComparator.INSTANCE;

    return equalizer.equals(first, that.first)
      && equalizer.equals(second, that.second);
  }

  @Override
  public int hashCode() {
    // Hash combines first and second in order, then passes the count 2 into MurmurHash.finish.
    return MurmurHash.finish(MurmurHash.update(MurmurHash.update(MurmurHash.initialize(), first), second), 2);
  }

  @Override
  public String toString() {
    // A null component prints as "null".
    return String.format("(%s, %s)", first, second);
  }
}
