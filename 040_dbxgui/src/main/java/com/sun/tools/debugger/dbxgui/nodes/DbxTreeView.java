/*
 * Listens for collapses in a tree table view and records each one on the collapsed DbxVariable.
 * The constructor removes any TreePropertyListener already on the JTree before adding a fresh one,
 * so building this for the same view many times leaves one listener of this type attached.
 */
package com.sun.tools.debugger.dbxgui.nodes;

import com.sun.tools.debugger.dbxgui.debugger.DbxVariable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import org.netbeans.modules.debugger.support.nodes.TreeTableExplorerViewSupport;
import org.openide.explorer.view.TreeView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

public class DbxTreeView {

    private TreePropertyListener tree_listener = null;


    /** DbxTreeView constructor. Add listerners to detect if user expands/collapses nodes in tree

    @param treetable from DbxVariableNode operations.
    */

    DbxTreeView (TreeView treetable) {
        // setup a tree listener
        tree_listener = new TreePropertyListener ();
        // Requires the view to be a TreeTableExplorerViewSupport.MyTreeTable; any other TreeView
        // fails the cast.
        JTree jtree = ((TreeTableExplorerViewSupport.MyTreeTable) treetable).getJTree();
        TreeExpansionListener[] old_listeners = jtree.getTreeExpansionListeners ();
        for (int i = 0; i < old_listeners.length; i++) {
            if (old_listeners[i] instanceof TreePropertyListener) {
                jtree.removeTreeExpansionListener (old_listeners[i]);
            }
        }
	jtree.addTreeExpansionListener (tree_listener);

    }




    /** TreeProperyListener class
     * Listens to tree expansion/collapse events
     */
    class  TreePropertyListener implements TreeExpansionListener {
        /**
         * Last collapsed tree item, used to skip a repeated collapse event for the same item.
         */
        Object last_current = null;


        /** Required to implement UI tree events
         */
        public void treeExpanded (TreeExpansionEvent ev) {
            return;
        }

        /** treeCollapseMethod needed to keep track of expanded nodes
         */
        public void treeCollapsed (TreeExpansionEvent ev) {

            TreePath tp = ev.getPath ();
            TreePath parent_tp = tp.getParentPath ();
            Object current = tp.getLastPathComponent ();
            parent_tp.getLastPathComponent ();
            // Component 1 is the top-level node below the tree's root, and its display name is the
            // key under which the expanded flag is cleared; the path must have at least two
            // components.
            Object root = tp.getPathComponent (1);


            if ((root != null) && (current != null) && ! current.equals (last_current)) {
                Node rootnode = Visualizer.findNode (root);
                String root_name = rootnode.getDisplayName ();
                Node node = Visualizer.findNode (current);
                node.getDisplayName ();
                // Assumes the collapsed node is a DbxVariableNode wrapping a DbxVariable.
                DbxVariableNode nn = (DbxVariableNode) node;
                DbxVariable var = (DbxVariable) nn.getVariable ();
                var.setExpanded (root_name, false);
                // Marks the variable collapsed under that root name and drops its descendants from
                // the open list.
                var.removeAllDescendantFromOpenList ();
            }
            last_current = current;
        }

    }

}
