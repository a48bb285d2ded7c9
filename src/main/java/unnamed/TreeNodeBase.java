package unnamed;

import java.io.Serializable;

/**
 * A named entry that points at a place (path) in a source: the base of a table-of-contents node.
 */
public class TreeNodeBase implements Serializable {
	/**
	 * The fields are public and not final, so a node can be re-pointed after it is made.
	 */
	public SourceRule rule;
	public String path;
	public String name;

	public TreeNodeBase(SourceRule rule, String path, String name) {
		this.rule = rule;
		this.path = path;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
