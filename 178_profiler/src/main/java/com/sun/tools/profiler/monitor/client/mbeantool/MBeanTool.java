/*
 * Builds a Swing explorer panel with an MBean tree on top and a property sheet below, backed by an
 * MBeanTreeModel, a root container node and a CLI_TreeBuilder that receives the optional gatherer.
 * initialize creates these pieces once, open and start ask the builder to fill the tree,
 * changeRootContext swaps in fresh ones, and cleanHouse closes the builder and clears all watches.
 * The tree view and the tabbed data panel are static, so they are shared by every instance. The
 * static expandNode and addTabToDataPanel therefore act on the most recently created view and on
 * the panel last passed to setDataPanel, which must be called before any tab method.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.common.Log;
import com.sun.tools.profiler.monitor.client.mbeantool.viewer.InstanceOverview;
import com.sun.tools.profiler.monitor.client.mbeantool.viewer.Viewer;
import com.sun.tools.profiler.monitor.client.mbeantool.watch.WatchManager;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class MBeanTool extends ExplorerPanel{

    /**
     * Taken from ExplorerPanel's own manager when there is one, otherwise created here; its root
     * context is always the current rootNode.
     */
    private transient ExplorerManager             manager;
    private final boolean                         WINDOW = true;
    private TreeBuilder             treeBuilder = null;
    /**
     * Replaced by every initialize and changeRootContext, so the static expandNode always works on
     * the newest view.
     */
    private static MBeanTreeView    tree = null;
    
    private MBeanStatsContainerNode rootNode = null;
    private PropertySheetView       propView = null;
    
    private boolean    status = false;  

    // tabbed pane on the right
    private static JTabbedPane    dataPanel = null;
    
    private MBeanTreeModel          treeModel = null;
    
    private boolean connected = false;
    
    /**
     * Stays null with the no-argument constructor, in which case isConnected reports false.
     */
    private MBeanGatherer gatherer = null;
    private JSplitPane panel = null;

  
    /** Creates a new instance of MBeanTool */
    public MBeanTool () {
	initialize();
    }

    /**
     * The gatherer is stored before initialize because initialize hands it to the new
     * CLI_TreeBuilder.
     */
    public MBeanTool (MBeanGatherer gatherer) {
	this.gatherer = gatherer;
	initialize();
    } 

    private synchronized void initialize() {
	manager = this.getExplorerManager();
	if (manager == null) {
	    manager = new ExplorerManager();
	}

	// Any exception in the setup below is only logged, and fields assigned after the failing step
	// stay null.
	try {
	    WatchManager wm = new WatchManager();   // always need valid WatchManager

	    treeModel = new MBeanTreeModel();

	    wm.removeAllWatches();
	    // construct this now; CLI_TreeBuilder expects it to be present
	    rootNode = new MBeanStatsContainerNode(
		treeModel,
		NbBundle.getMessage(MBeanTool.class,"ROOT_NODE_NAME"));

	    //create appropriate treebuilder
	    treeBuilder = new CLI_TreeBuilder (treeModel,
	                                       rootNode,
					       gatherer);

	    setName("Profiler");

      	    // Sets up connection between explorer panel and tree
	    // wrap tree view in JSplitPane
	    propView = new PropertySheetView();

	    // The view gets the builder so that selecting a node can ask it to fully define that
	    // MBean.
	    tree = new MBeanTreeView(treeBuilder);
	    manager.setRootContext (rootNode);

	    panel = new JSplitPane (JSplitPane.VERTICAL_SPLIT);
	    panel.add (tree, JSplitPane.TOP);
	    panel.add (propView, JSplitPane.BOTTOM);
	    panel.setOneTouchExpandable (true);
	    // Gives the tree about two thirds of any extra height when the split pane is resized.
	    panel.setResizeWeight(0.67);   // top heavy
	    this.setLayout(new BorderLayout());
	    this.add (panel, BorderLayout.CENTER);
    
	} catch (Exception ex) {
	    Log.log(ex);
	}
	
    }

    /**
     * Replaces the model, the root node and the builder, and clears all watches. The tree view
     * is recreated with the new builder.
     */
    public void changeRootContext( ) {
	// Uses the split pane built by initialize. The root node is created before the builder because
	// the builder takes it as an argument.
	treeModel = new MBeanTreeModel();
	WatchManager.removeAllWatches();
	// construct this now; CLI_TreeBuilder expects it to be present
	rootNode = new MBeanStatsContainerNode(
	    treeModel,
	    NbBundle.getMessage(MBeanTool.class,"ROOT_NODE_NAME"));
	//create appropriate treebuilder
	treeBuilder = new CLI_TreeBuilder (treeModel,
	                                   rootNode,
					   gatherer);

	tree = new MBeanTreeView(treeBuilder);
	// Only the top half is swapped; the existing property sheet stays in the bottom half.
	panel.setTopComponent (tree);
	manager.setRootContext (rootNode);
    }

    static public void expandNode (Node node) {
	tree.expandNode(node);
    }

    public boolean isConnected () {
	return gatherer != null && gatherer.connectionEstablished();
    }

    public MBeanTreeView getMBeanTreeView()
    {
	return tree;
    }

    public PropertySheetView getPropertyView()
    {
	return propView;
    }

    public MBeanGatherer getGatherer()
    {
	// Asks the builder, so the result follows any gatherer later set through
	// TreeBuilder.setGatherer rather than this class's field.
	return treeBuilder.getGatherer();
    }


    /**
     * The path is resolved by Class.getResource, relative to this class's package unless it starts
     * with "/"; a missing resource gives null, not an exception.
     */
    protected ImageIcon createImageIcon(String path) {
	URL imgURL = getClass().getResource(path);
	if (imgURL != null) {
	    return new ImageIcon(imgURL);
	} else {
	    return null;
	}
    }
     
    public void setDataPanel(JTabbedPane panel) {
	dataPanel = panel;
    }

    /**
     * Clears every tab, then builds one overview from the first MBeans whose "name" property is
     * "transaction-service" or "orb-thread-pool" (null if none). It also takes the root's first
     * child as the instance node, so the tree must already hold at least one child, or nextElement
     * throws.
     */
    public void addOverViewTab() {
	dataPanel.removeAll();
	MBeanWrapper transactionMBean = treeModel.getData().getMBean("name", "transaction-service");
	MBeanWrapper threadpoolMBean = treeModel.getData().getMBean("name", "orb-thread-pool");
	MBeanNode instanceNode = (MBeanNode)rootNode.getChildren().nodes().nextElement();
	Enumeration nodes = instanceNode.getChildren().nodes();
	Vector v = new Vector(10);
	MBeanNode childNode = null;
	       
	// Keeps only the instance's children whose MBean "type" property equals "application".
	while(nodes.hasMoreElements()) {
	    childNode = (MBeanNode)nodes.nextElement();
	    MBeanWrapper mbean = (MBeanWrapper)childNode.getBean();
	    if(mbean.getProperty("type").equals("application")) {
		v.addElement(childNode);
	    }
	}
	// Copies the collected nodes into a typed array, keeping the order in which they were found.
	MBeanNode[] applicationNodes = new MBeanNode[v.size()];
	nodes = v.elements();
	int i = 0;
	while(nodes.hasMoreElements()) {
	    applicationNodes[i++] = (MBeanNode)nodes.nextElement();
	}
	dataPanel.addTab(NbBundle.getMessage(MBeanStatsContainerNode.class, "OVERVIEW"),
			 null,
			 new InstanceOverview(transactionMBean,
					      threadpoolMBean,
					      applicationNodes,
					      instanceNode),
			 NbBundle.getMessage(MBeanStatsContainerNode.class, "EJB_CONTAINER_OVERVIEW"));
    }


    /**
     * The new tab is also selected, so it is shown at once.
     */
    public static void addTabToDataPanel(Viewer view) {
	dataPanel.addTab(view.getName(),
			 null,
			 view,
			 view.getToolTipText());
	dataPanel.setSelectedComponent(view);
    }

    public void removeTabFromDataPanel()  {
	int numberOfTabs = dataPanel.getTabCount();
	// Leaves the last remaining tab in place: with one tab nothing is removed, with two or more
	// the selected tab is removed.
	if(numberOfTabs < 2) {
	    return;
	}
	int selectedIndex = dataPanel.getSelectedIndex();
	dataPanel.remove(selectedIndex);
    }


    public void open() {
      start();
    }

    public void start( ) {
      treeBuilder.populateTree();
    }

    /**
     * Failures while closing are logged rather than thrown, so callers can always call this during
     * shutdown.
     */
    public void cleanHouse() {
	try {
	 
	    treeBuilder.close();
	    WatchManager.removeAllWatches();
	} catch (Exception e) { 
	    Log.log(e);
	}

    }

 
}
