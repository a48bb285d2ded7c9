package unnamed;

import java.util.List;
import org.jsoup.nodes.Element;

/**
 * The elements an XPath step works on.
 */
public final class bc3 {
  public final List<Element> elements;

  public bc3(List<Element> elements) {
    this.elements = elements;
  }

  public List<Element> a() {
    return elements;
  }
}
