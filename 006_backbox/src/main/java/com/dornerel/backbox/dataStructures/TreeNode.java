/*
 * An int id plus a HashSet of children. Since equals is not overridden, the set tells children
 * apart by identity, so two nodes sharing an id can both be kept.
 */
package com.dornerel.backbox.dataStructures;

import java.util.HashSet;

public class TreeNode {
	private int nodeId;
	private HashSet<TreeNode> childNodes;

	public TreeNode(int nodeId) {
		this.nodeId = nodeId;
		childNodes = new HashSet<>();
	}

	public TreeNode(int nodeId, HashSet<TreeNode> childNodes) {
		this.nodeId = nodeId;
		// A null set becomes an empty one, so getChildNodes never returns null.
		if(childNodes != null)
			this.childNodes = childNodes;
		else
			this.childNodes = new HashSet<>();
	}

	public int getNodeId() {
		return nodeId;
	}

	public HashSet<TreeNode> getChildNodes() {
		return childNodes;
	}

	public void addChildToNode(TreeNode node){
		childNodes.add(node);
	}

}
