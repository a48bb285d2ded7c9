package unnamed;

/**
 * An XPath node function: its name in an expression, and what it gives for the selected elements.
 */
public interface NodeTest {
  XValue extract(XpathScope element);

  /**
   * The function's name as written in an XPath expression.
   */
  String name();
}
