package com.sun.tools.profiler.awt.calltree;

import java.util.AbstractList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * class CallTreeModel - based on a CallTree object do the appropriate stuff to
 * display the tree in a Java Swing JTree.
 *
 * @see CallTree

 */
public class CallTreeModel implements TreeModel {

    // Fields
    CallTree tree;

    // Constructors

    /**
     * construct new instance of CallTreeModel on top of supplied CallTree
     */
    public CallTreeModel(CallTree t) {
        // Only the root comes from the CallTree; all child queries go to the CallNode lists. No
        // listeners are kept, so the JTree is never told of changes and must be repainted or
        // rebuilt after the CallTree changes.
        tree = t;
    }

// Methods

    /**
     * tree model listeners - ignored for now
     */
    public void addTreeModelListener(TreeModelListener l) {

    }

    /**
     * return the i'th child of the supplied node within the tree
     */
    public Object getChild(Object parent, int index) {

        CallNode node = (CallNode) parent;

        // index must lie in 0 to size-1; outside that range the list throws.
        return (node.getChildren().get(index));
    }

    /**
     * return the number of children of the supplied node within the tree
     */
    public int getChildCount(Object parent) {

        CallNode node = (CallNode) parent;

        return (node.getChildren().size());
    }

    /**
     * return the index of the supplied child node of the parent node within
     * the tree
     */
    public int getIndexOfChild(Object parent, Object child) {

        // any NULLs, return -1
        if (parent == null || child == null)
            return (-1);

        CallNode node = (CallNode) parent;
        AbstractList children = node.getChildren();

        // indexOf compares with equals and gives -1 when child is not among the parent's children.
        return (children.indexOf(child));
    }

    /**
     * get the root node of the tree - we track this within the CallTree
     * object
     */
    public Object getRoot() {

        return (tree.getRootNode());
    }

    /**
     * determine if the node has any children
     */
    public boolean isLeaf(Object node) {

        CallNode cnode = (CallNode) node;

        // A node is a leaf exactly when its children list is empty.
        return (cnode.getChildren().size() == 0);
    }

    /**
     * tree model listeners - ignored for now
     */
    public void removeTreeModelListener(TreeModelListener l) {

    }

    /**
     * path value changes - ignored for now
     */
    public void valueForPathChanged(TreePath path, Object newValue) {

    }
}
