package unnamed;

/**
 * Merges two string values into one.
 */
public abstract class StringMerger {
  /**
   * Each subclass decides the precedence between first and second.
   */
  public abstract String merge(String first, String second);
}
