/*
 * A node test named outerHtml that maps each element in the scope's context, in order, to its
 * outer HTML and wraps the list of strings in an XValue.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * Collects the outer HTML of each selected element.
 */
public class OuterHtmlExtractor implements NodeTest {
  @Override
  public XValue extract(XpathScope element) {
    List<String> extracted = new LinkedList<>();

    for (Element e : element.context()) {
      extracted.add(e.outerHtml());
    }

    return XValue.create(extracted);
  }
  
  @Override
  public String name() {
    return "outerHtml";
  }
}
