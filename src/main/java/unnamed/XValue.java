package unnamed;

/**
 * A value an XPath expression gives.
 */
public final class XValue {
  public final Object value;

  public XValue(Object value) {
    this.value = value;
  }

  /**
   * Does the same as the constructor. value may be null and is kept as given.
   */
  public static XValue create(Object value) {
    return new XValue(value);
  }
}
