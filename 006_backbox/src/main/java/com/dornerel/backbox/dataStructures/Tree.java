package com.dornerel.backbox.dataStructures;

/**
 * Rooted tree of integer node ids. Ids are not required to be unique, and lookups and inserts act
 * on whichever nodes carry a matching id.
 */
public class Tree {
	private TreeNode root;

	public Tree(int rootId) {
		root = new TreeNode(rootId);
	}
	public Tree(TreeNode root) {
		this.root = root;
	}

	public TreeNode getRoot() {
		return root;
	}

	public int getRootId(){
		return root.getNodeId();
	}

	public boolean isNodeInTree(int nodeId){
		/*
			Check if given node Id exists in Tree by DFS-traversal
		 */

		return root != null && isNodeInTreeRec(root, nodeId);
	}

	/**
	 * The |= keeps visiting the remaining children after a match is found, so every node is
	 * walked; the boolean result is the same as stopping early.
	 */
	private boolean isNodeInTreeRec(TreeNode curr, int nodeId){
		if(curr.getNodeId() == nodeId){
			return true;
		}
		else{
			if(curr.getChildNodes().size() ==0){
				return false;
			}
			else{
				boolean isExist = false;
				for(TreeNode node: curr.getChildNodes()){
					isExist |= isNodeInTreeRec(node, nodeId);
				}
				return isExist;
			}
		}
	}

	/**
	 * With no root yet, a root is created from parentNodeId, and insertNode becomes its first
	 * child.
	 */
	public void addToTree(int parentNodeId, TreeNode insertNode){
		if(root == null){
			root = new TreeNode(parentNodeId);
			root.addChildToNode(insertNode);
		}
		else{
			addToTreeRec(root, parentNodeId, insertNode);
		}
	}

	/**
	 * Adds insertNode under every node whose id matches, so duplicate ids give one node several
	 * parents. It does not descend below a matching node.
	 */
	private void addToTreeRec(TreeNode curr, int parentNodeId, TreeNode insertNode){
		if(curr.getNodeId() == parentNodeId){
			curr.addChildToNode(insertNode);
		}
		else{
			for(TreeNode node: curr.getChildNodes()){
				addToTreeRec(node, parentNodeId, insertNode);
			}
		}
	}

	/**
	 * Get the SubTree with node of nodeId as the root.
	 * @param nodeId
	 * @return
	 */
	public Tree getNodeSubTree(int nodeId){
		/*
			Returns the sub tree which starts from node which contains nodeId.
		 */

		TreeNode subTreeRoot = findNodeInTree(root, nodeId);
		// When no node has nodeId, the returned Tree has a null root.
		return new Tree(subTreeRoot);
	}

	/**
	 * Search for input nodeId in the specified tree
	 * @param curr
	 * @param nodeId
	 * @return first node having this nodeId
	 */
	private TreeNode findNodeInTree(TreeNode curr, int nodeId){
		if(curr.getNodeId() == nodeId)
			return curr;
		else{
			if(curr.getChildNodes()==null || curr.getChildNodes().size() ==0){
				return null;
			}
			else{
				TreeNode returnedNode = null;
				for(TreeNode node: curr.getChildNodes()){
					returnedNode = findNodeInTree(node, nodeId);
					if(returnedNode != null){
						return returnedNode;
					}
				}
				return null;
			}
		}
	}
}
