package com.sun.tools.profiler.awt.calltree;

import java.beans.IntrospectionException;
import java.util.AbstractList;
import java.util.ResourceBundle;
import java.util.Stack;

import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.TreeTableView;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/** Explorer panel showing a Profiler Call Tree.
 *   A node tree provides a tree-table view of the call tree
 *   whose value column depends on the metric of the call tree.
 *
 * @see CallNode class
 * @see CallTree class
 */

public class NodeTree extends ExplorerPanel {
    
    CallTree callTree;
    Node root;
    TreeTableView view;
    static SystemAction rootActions [] = null;
    /**
     * Both are filled in lazily by classForName the first time they are needed, then reused.
     */
    static Class stringClass, nodeTreeClass;
    /**
     * Static method to convert a string containing the name of a
     * class to a Class object.
     */
    static Class 
	    classForName(java.lang.String className) {
	try {
	    return Class.forName(className);
	} catch (java.lang.ClassNotFoundException ex)  {
	    // The checked exception is turned into an unchecked error, so the inline lookups in this
	    // class need no try block.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }

    /** Constructs a node tree out of a given call tree.
     *  Uses a given CallTree to create the root node and its descendants.
     * @param ctree The given call tree from which the node tree is made
     */
    
    public NodeTree(CallTree ctree) {
	callTree = ctree;
	// This must run before the next two lines: it assigns root, which setRootContext and the
	// column properties in getTreeView both use.
	createNodes();
	getExplorerManager().setRootContext(root);
	add(getTreeView());
    }

    /**
     * Returns TreeView prepared with needed properties
     */
    public TreeView getTreeView() {
	view = new TreeTableView();
	setViewProperties();
	view.setName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_TITLE"));
	return view;
    }

    /**
     * Adds properties to the view depending on the metric
     * (1: wall clock time, 2: CPU time, otherwise invocation count);
     * those properties are used by the treetableview to display the columns
     */
    final void setViewProperties() {
	// There are always three columns. Only the first one changes with the metric; percent and
	// class name are always shown.
	Node.Property mp[] = new Node.Property[3];
	if(callTree.getMetric() == 1)
	    mp[0] = new MethodProperty(root, "wallClockTime", double.class, null, true, false);
	else if(callTree.getMetric() == 2)
	    mp[0] = new MethodProperty(root, "CPUTime", double.class, null, true, false);
	else mp[0] = new MethodProperty(root, "invocationCount", int.class, null, true, false);
	mp[1] = new MethodProperty(root, "percent", (stringClass==null)?(stringClass = classForName("java.lang.String")):stringClass, null, true, false);
	mp[2] = new MethodProperty(root, "className", (stringClass==null)?(stringClass = classForName("java.lang.String")):stringClass, null, true, false);
	// This replaces the whole column set. Each metric action calls this method again to swap the
	// first column.
	view.setProperties(mp);
    }
    
    /**
     * Prepares the root node by creating a CallNodeBeanNode for each CallNode
     */
    private void createNodes() {
	// The first pass pushes nodes in preorder, visiting children right to left. Popping
	// ascendStack reverses that, so every node comes out after all of its descendants, with
	// siblings in index order.
	Stack descendStack = new Stack(); //Stack used for finding leaf nodes
	Stack ascendStack = new Stack();
	Stack nodeStack = new Stack();   // Stack for creating Nodes

	descendStack.add(callTree.getRootNode());
	while(!descendStack.empty()) {
            CallNode cnode = (CallNode) descendStack.pop();
	    ascendStack.push(cnode);
            AbstractList children = cnode.getChildren();
            // An empty child list gives a node with no pushes; it becomes a leaf in the second
            // pass.
            for (int i = 0; i < children.size(); i++) {
		descendStack.push(children.get(i));
            }
	}

	// By the time a node is popped here, its n children are the top n entries of nodeStack, with
	// the last child on top.
	while(!ascendStack.empty()) { 
	    CallNode cnode = (CallNode)ascendStack.pop();
	    int n = cnode.getChildren().size();
	    Children children = null;
	    Node nodearray[] = null;
            if (n == 0) {
                // Creating leaf nodes
                children = Children.LEAF;
            } else {
                children = new Children.Array();
                // Add all child nodes of the node to children
		nodearray = new Node[n];
		// The loop fills the array from the end because the last child comes off first. For n=3,
		// the pops fill indexes 2, 1, 0, which keeps the call tree's child order.
		for(int i=n-1;i>=0;--i) {
		    nodearray[i] = (Node)nodeStack.pop();
		}
		children.add(nodearray);
            }
	    
	    try {
                // Create node bean for a single call node
		if(ascendStack.empty()) { //Creating the Root Node 
		    nodeStack.add(new RootNode(this, cnode, children));
		} else {
		    nodeStack.add(new CallNodeBeanNode(cnode, children));
		}
	    } catch (IntrospectionException ie) {
		// A placeholder is pushed in place of the failed node. This keeps one entry per call node,
		// so the parent's n pops still line up. The placeholder name is the error message followed
		// by the node's text.
		AbstractNode an = new AbstractNode(new Children.Array());
		if (nodearray != null) {
		    an.getChildren().add(nodearray);
		}
		an.setName(new StringBuffer().append(NbBundle.getMessage((nodeTreeClass==null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass,"Error_for_node")).append(cnode).toString());
		nodeStack.add(an);
	    }
	}
	// After the loop exactly one node is left: the node built for the call tree root.
	root = (Node)nodeStack.pop();
    }
    
    /** RootNode class to be used as the root node
     * This class simply extends AbstractNode with extra properties of a nodebean
     * This class is made to override the display of the Node at the root of the table
     */
    public static class RootNode extends AbstractNode {

	SystemAction actions[];
	CallNode root;
	final NodeTree nodetree;
	/**
	 * Constructor: Prepares the Node and calls the initializeActions to prepare the rootActions.
	 * @param nt the NodeTree this root node belongs to
	 * @param r a CallNode object to which this object corresponds - same as the parameter for construction of CallNodeBeanNode.
	 * @param children the children of this node
	 */
	public RootNode(NodeTree nt, CallNode r, Children children) {
	    super(children);
	    nodetree = nt;
	    actions  = null;
	    root = r;
	    setDisplayName();
	    // The icon follows the metric; the metric actions change it through setIconBase().
	    setIconBase();
	    initializeActions();
	}
	final void setDisplayName() {
	    if(nodetree.callTree.getMetric() == 1)
		setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_WALL_HEADING"));
	    else if(nodetree.callTree.getMetric() == 2)
		setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_CPU_HEADING"));
	    else
		setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLE_TREE_INVOCATION_HEADING"));

	}

	final void setIconBase() {
	    if(nodetree.callTree.getMetric() == 1)
		setIconBase("com/sun/tools/profiler/nonsource/clock");
	    else if(nodetree.callTree.getMetric() == 2)
		setIconBase("com/sun/tools/profiler/nonsource/CPU");
	    else 
		setIconBase("com/sun/tools/profiler/nonsource/count");
	    
	}

	/**
	 * The method that prepares the actions to be used by rootNode;
	 * the actions switch the metric of the call tree
	 */
	private void initializeActions() {
	    // Each RootNode builds its own actions, bound to its own tree. rootActions holds the
	    // array most recently built.
	    if(actions != null) {
		return;
	    }
	    actions = new SystemAction[3];
	    // The metric has to be set first, because the display name, icon and columns that follow
	    // all read getMetric().
	    actions[0] = new NodeAction() {        
		protected void performAction(Node[] nodes){
		    nodetree.callTree.setMetric(1);
		    RootNode.this.setDisplayName();
		    RootNode.this.setIconBase();
		    nodetree.setViewProperties();
		    nodetree.repaint();
		}
    
		protected boolean enable(Node[] node) {
		    return true;
		}
    
		public HelpCtx getHelpCtx() {
		    return new HelpCtx((nodeTreeClass==null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass);
		}
    
		public String getName() {
		    return ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLE_TREE_WALL_NAME");
		}
    
		// Returning false makes the metric switch and the redraw happen on the calling thread.
		protected boolean asynchronous() {
		    return false;
		}

	    };
	    actions[1] = new NodeAction() {        
		protected void performAction(Node[] nodes){
		    nodetree.callTree.setMetric(2);
		    RootNode.this.setDisplayName();
		    RootNode.this.setIconBase();
		    nodetree.setViewProperties();
		    nodetree.repaint();
		}
    
		protected boolean enable(Node[] node) {
		    return true;
		}
    
		public HelpCtx getHelpCtx() {
		    return new HelpCtx((nodeTreeClass==null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass);
		}
    
		public String getName() {
		    return ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_CPU_NAME");
		}
    
		protected boolean asynchronous() {
		    return false;
		}
	    };
	    actions[2] = new NodeAction() {        
		protected void performAction(Node[] nodes){
		    // Metric 3 falls into the "otherwise" branch, which is invocation count, in every
		    // metric check in this class.
		    nodetree.callTree.setMetric(3);
		    RootNode.this.setDisplayName();
		    RootNode.this.setIconBase();
		    nodetree.setViewProperties();
		    nodetree.repaint();
		}
    
		protected boolean enable(Node[] node) {
		    return true;
		}
    
		public HelpCtx getHelpCtx() {
		    return new HelpCtx((nodeTreeClass==null)?(nodeTreeClass = classForName("com.sun.tools.profiler.awt.calltree.NodeTree")):nodeTreeClass);
		}
    
		public String getName() {
		    return ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("TABLETREE_INVOKATION_NAME");
		}
    
		protected boolean asynchronous() {
		    return false;
		}
	    };
	    nodetree.rootActions = actions;
	}

	/**
	 * Returns the actions to be used by this Node
	 * This method always returns the set of actions built for this rootNode
	 * @return The actions
	 */
	protected SystemAction[] createActions() {
	    // This is the array built for this node, not a new copy.
	    return actions;
	}

	/**
	 * returns the wallclocktime ( a Node property for pretending it as a bean ), which is not used
	 */
	public double getWallClockTime() { return 0.0;}
	/**
	 * returns the cputime( a Node property for pretending it as a bean ), which is not used
	 */
	public double getCPUTime() { return 0.0;}
	/**
	 * returns the percent( a Node property for pretending it as a bean ), which is not used
	 */
	public String getPercent() { return null;}

	/**
	 * returns the classname( a Node property for pretending it as a bean ), which is not used
	 */
	public String getClassName() {return null;}

	/**
	 * returns the invocationcount( a Node property for pretending it as a bean ), which is not used
	 */
	public int getInvocationCount() { return 0;} 

	/**
	 * ignores the wallclocktime ( a Node property for pretending it as a bean ), which is not used
	 */
	public void setWallClockTime(double d) { return;}

	/**
	 * ignores the cputime( a Node property for pretending it as a bean ), which is not used
	 */
	public void setCPUTime(double d) { return;}

	/**
	 * ignores the percent( a Node property for pretending it as a bean ), which is not used
	 */
	public void setPercent(String s) { return;}

	/**
	 * ignores the classname( a Node property for pretending it as a bean ), which is not used
	 */
	public void setClassName(String s) {return;}

	/**
	 * ignores the invocationcount( a Node property for pretending it as a bean ), which is not used
	 */
	public void setInvocationCount(int i) { return;} 

    }

}
