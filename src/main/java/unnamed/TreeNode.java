/*
 * Tree node that adds a list of child nodes to a base node built from a rule, path and name, plus
 * a comparator that sorts nodes by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TreeNode extends TreeNodeBase {
	private static final long serialVersionUID = 5787958246077042456L;

	public static final Comparator<TreeNode> NAME_COMPARATOR = new Comparator<TreeNode>() {
		@Override
		public int compare(TreeNode left, TreeNode right) {
			// Compares names ignoring case, so "apple" sorts before "Banana".
			return String.CASE_INSENSITIVE_ORDER.compare(left.getName(),
					right.getName());
		}
	};
	public List<TreeNode> children;

	public TreeNode() {
		this(null, null, null);
	}

	public TreeNode(String path, SourceRule rule, String name) {
        this(path, rule, name, new ArrayList<TreeNode>());
    }

	public TreeNode(String path, SourceRule rule, String name,
			List<TreeNode> children) {
		// The base constructor takes the rule before the path, unlike this constructor.
		super(rule, path, name);
		this.children = children;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}
}
