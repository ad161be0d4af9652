package com.meltatra.jato.model;

/**
 * A tree of nodes with a cursor: the current node, its level (0 for the root, -1 before it)
 * and whether a walk over the tree is complete. Subclasses move the cursor over their nodes.
 */
public abstract class TreeModelBase implements Model {

    private Object currentNode;
    private int nodeLevel = -1;
    private boolean iterationComplete;

    public abstract void beforeRoot() throws ModelControlException;

    public abstract void root() throws ModelControlException;

    public abstract boolean parent() throws ModelControlException;

    public abstract boolean firstChild() throws ModelControlException;

    public abstract boolean nextSibling() throws ModelControlException;

    public abstract String getNodeID();

    public Object getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(Object node) {
        currentNode = node;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(int level) {
        nodeLevel = level;
    }

    public void incrementNodeLevel() {
        nodeLevel++;
    }

    public void decrementNodeLevel() {
        nodeLevel--;
    }

    public boolean isIterationComplete() {
        return iterationComplete;
    }

    public void setIterationComplete(boolean complete) {
        iterationComplete = complete;
    }
}
