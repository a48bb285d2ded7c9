package unnamed;

/**
 * An XPath node function: its name in an expression, and what it gives for the selected elements.
 */
public interface v72 {
  XValue extract(XpathScope element);

  String name();
}
