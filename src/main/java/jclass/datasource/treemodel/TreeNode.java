package jclass.datasource.treemodel;

import java.io.Serializable;
import java.util.Vector;

/**
 * A node of a tree: it knows its parent, its children and its name.
 */
public class TreeNode implements Serializable
{
	protected TreeNode parent;
	/** The child nodes (TreeNode), in order. */
	protected Vector children = new Vector();
	protected String name;

	public TreeNode getParent() { return parent; }
	/**
	 * This is the live Vector: changing it changes the tree.
	 */
	public Vector getChildren() { return children; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	/** Makes node the last child of this node. */
	public void append(TreeNode node)
	{
		// Only the parent link moves. A node that already has a parent stays in that parent's
		// children too.
		node.parent = this;
		children.addElement(node);
	}
}
