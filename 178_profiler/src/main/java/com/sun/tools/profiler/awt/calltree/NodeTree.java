/*
 * Builds an explorer panel that shows a profiler call tree as a tree table. The constructor first
 * converts the CallTree's CallNode hierarchy into NetBeans nodes and sets the resulting root as
 * the explorer root context. It then adds a TreeTableView whose columns depend on the call tree's
 * metric. Inner nodes are CallNodeBeanNode instances, the top node is a RootNode with save,
 * restore and hotspot actions, and a node whose bean introspection fails becomes a plain node
 * named with an error message. createNodes must run before the view is built, because the column
 * properties are made from the root.
 */
package com.sun.tools.profiler.awt.calltree;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;
import java.util.Stack;

import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.TreeTableView;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class NodeTree extends ExplorerPanel {

    CallTree callTree;
    Node root;
    /**
     * Each call to getTreeView replaces this with a new view.
     */
    TreeTableView view;
    static SystemAction[] rootActions = null;
    static NodeTree rootActionsOwner = null;

    public NodeTree (CallTree ctree) {
        callTree = ctree;
        createNodes();
	getExplorerManager().setRootContext(root);
        add(getTreeView());
    }

    public TreeView getTreeView() {
        view = new TreeTableView();
        setViewProperties();
        view.setName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_TITLE"));  
        return view;
    }

    final void setViewProperties() {
        // The first column shows the chosen metric, the second the percentage string and the third
        // the class name; all three are read-only.
        Node.Property cols[] = new Node.Property[3];
        // metric 1 is wall clock time, metric 2 is CPU time, anything else is invocation count
        if (callTree.getMetric() == 1) {
            cols[0] = new MethodProperty(root, "wallClockTime", double.class, null /*default*/, true /*canRead*/, false /*canWrite*/);  // NOI18N
        } else if (callTree.getMetric() == 2) {
            cols[0] = new MethodProperty(root, "CPUTime", double.class, null /*default*/, true /*canRead*/, false /*canWrite*/);  // NOI18N
        } else {
            cols[0] = new MethodProperty(root, "invocationCount", int.class, null /*default*/, true /*canRead*/, false /*canWrite*/);  // NOI18N
        }
        cols[1] = new MethodProperty(root, "percent", (stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass, null /*default*/, true /*canRead*/, false /*canWrite*/);  // NOI18N
        cols[2] = new MethodProperty(root, "className", (stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass, null /*default*/, true /*canRead*/, false /*canWrite*/);  // NOI18N
        view.setProperties(cols);
    }

    private void createNodes() {
        Node temp = null;
        // stack1 drives a depth-first walk, stack2 records the order in which nodes are visited,
        // and stack3 collects the built nodes.
        Stack stack1 = new Stack();
        Stack stack2 = new Stack();
        Stack stack3 =new Stack();
        stack1.add(callTree.getRootNode());
        CallNode cnode = null;
        while (!stack1.empty()) {
            cnode = (CallNode)stack1.pop();
            stack2.push(cnode);
            java.util.AbstractList list = cnode.getChildren();
            for (int i=0; i<list.size(); i++) {
                // Children are pushed in index order, so the last child is visited first.
                stack1.push(list.get(i));
            }
        }
        // 'stack2' holds the order of evaluation of the nodes.
        while (!stack2.empty()) {
            // Popping stack2 reverses the visit order, so every child is built before its parent,
            // and the root, which was pushed first, comes out last. For a root R with leaves A and
            // B, stack2 holds R, B, A, and the nodes are built in the order A, B, R.
            cnode = (CallNode)stack2.pop();
            int n = cnode.getChildren().size();
            Children children = null;
            Node leaf_nodes[] = null;
            if (n == 0) {
                children = Children.LEAF;
            } else {
                children = new Children.Array();
                leaf_nodes = new Node[n];
                for (int i=n-1; i>=0; i--) {
                    // The parent's n children are the top n entries of stack3. Filling the array
                    // from the end restores index order: with A then B on stack3, B goes to slot 1
                    // and A to slot 0.
                    leaf_nodes[i] = (Node)stack3.pop();
                }
                children.add(leaf_nodes);
            }
            try {
                // An empty stack2 means this is the last node popped, which is the call tree's
                // root.
                if (stack2.empty()) {
                    temp = new RootNode(this, cnode, children);
                    stack3.add(temp);
                } else {
                    temp = new CallNodeBeanNode(cnode, children);
                    stack3.add(temp);
                }
            } catch (IntrospectionException ie) {
                // When the bean node cannot be introspected, a plain node keeps the children
                // already built so the subtree stays in place. Its name is the error message
                // followed by the CallNode text.
                temp = new AbstractNode(new Children.Array());
                if (leaf_nodes != null) {
                    temp.getChildren().add(leaf_nodes);
                }
                temp.setName(NbBundle.getMessage((nodeTreeClass == null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass, "Error_for_node") + cnode);
                stack3.add(temp);
            }
        }
        // After the loop, stack3 holds exactly one node, the converted root.
        root = (Node)stack3.pop();
    }

    public static class RootNode extends AbstractNode {

        SystemAction[] actions;
        CallNode root;
        final NodeTree owner;

        /**
         * The display name and icon depend on owner.callTree's metric, so owner must be assigned
         * before they are set.
         */
        public RootNode(NodeTree owner, CallNode r, Children children) {
            super(children);this.owner=owner;
            actions = null;
            root = r;
            setDisplayName();
            setIconBase();
            initializeActions();
        }

        final void setDisplayName() {
            if (owner.callTree.getMetric() == 1) {
                setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_WALL_HEADING"));  
            } else 
            if (owner.callTree.getMetric() == 2) {
                setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_CPU_HEADING"));  
            } else {
                setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLE_TREE_INVOCATION_HEADING"));  
            }

        }

        final void setIconBase() {
            if (owner.callTree.getMetric() == 1) {
                setIconBase("com/sun/tools/profiler/nonsource/clock");  // NOI18N
            } else 
            if (owner.callTree.getMetric() == 2) {
                setIconBase("com/sun/tools/profiler/nonsource/CPU");  // NOI18N
            } else {
                setIconBase("com/sun/tools/profiler/nonsource/count");  // NOI18N
            }
        }

        private void initializeActions() {
            // The array is static; it is reused only by RootNodes of the NodeTree it was built for.
            if (rootActions != null && rootActionsOwner == this.owner) {
                actions = rootActions;
                return;
            }
            actions = new SystemAction[3];
            actions[0] = new SaveAction(this.owner);
            actions[1] = new RestoreAction(this.owner);
            actions[2] = new HotSpotAction(this.owner);

            rootActions = actions;
            rootActionsOwner = this.owner;
        }

        protected SystemAction[] createActions() {
            return actions;
        }

        /**
         * The root row carries no measurement, so each column getter returns zero or null and each
         * setter does nothing.
         */
        public double getWallClockTime() {
            return 0.0d;
        }

        public double getCPUTime() {
            return 0.0d;
        }

        public String getPercent() {
            return null;
        }

        public String getClassName() {
            return null;
        }

        public int getInvocationCount() {
            return 0;
        }

        public void setWallClockTime(double d) {
        }

        public void setCPUTime(double d) {
        }

        public void setPercent(String s) {
        }

        public void setClassName(String s) {
        }

        public void setInvocationCount(int i) {
        }
    }

    static Class stringClass;

    /**
     * Resolves a class by name for the lazily cached stringClass and nodeTreeClass fields, and
     * turns a missing class into NoClassDefFoundError.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static Class nodeTreeClass;
}
