package jclass.datasource;

import java.io.Serializable;

import jclass.datasource.treemodel.TreeNode;

/**
 * A tree of TreeNodes: the meta data levels or the data tables of a DataModel.
 */
public class TreeData implements Serializable
{
	protected TreeNode root;

	public TreeNode getRoot() { return root; }
	public void setRoot(TreeNode node) { root = node; }

	/** Makes child the last child of parent. */
	public void append(TreeNode parent, TreeNode child)
	{
		parent.append(child);
	}

	/** Returns the first node, root first, with the name; null if there is none. */
	public TreeNode find(String name)
	{
		return find(root, name);
	}

	private static TreeNode find(TreeNode node, String name)
	{
		// Depth first, children in order, so the first match in preorder wins. The name must not
		// be null once a node is reached.
		if (node == null || name.equals(node.getName()))
			return node;
		// A null name is never matched, since equals is called on the name.
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			TreeNode found = find((TreeNode)node.getChildren().elementAt(i), name);
			if (found != null)
				return found;
		}
		return null;
	}
}
