package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * Collects the outer HTML of each selected element.
 */
public class OuterHtmlExtractor implements NodeTest {
  @Override
  public ai4 extract(bc3 element) {
    List<String> extracted = new LinkedList<>();

    for (Element e : element.a()) {
      extracted.add(e.outerHtml());
    }

    return ai4.l(extracted);
  }
  
  @Override
  public String name() {
    return "outerHtml";
  }
}
