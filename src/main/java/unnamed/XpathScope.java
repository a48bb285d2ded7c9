package unnamed;

import java.util.List;
import org.jsoup.nodes.Element;

/**
 * The elements an XPath step works on.
 */
public final class XpathScope {
  public final List<Element> elements;

  public XpathScope(List<Element> elements) {
    this.elements = elements;
  }

  /**
   * Gives the same list, not a copy, so a change made through either is seen by both.
   */
  public List<Element> context() {
    return elements;
  }
}
