/*
 * Immutable holder of two strings, either of which may be null.
 */
package unnamed;

public class StringPair {

  public final String first;

  public final String second;

  public StringPair(String fst, String snd) {
    first = fst;
    second = snd;
  }
}
