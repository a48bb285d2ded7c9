package unnamed;

/**
 * A value an XPath expression gives.
 */
public final class ai4 {
  public final Object value;

  public ai4(Object value) {
    this.value = value;
  }

  public static ai4 l(Object value) {
    return new ai4(value);
  }
}
