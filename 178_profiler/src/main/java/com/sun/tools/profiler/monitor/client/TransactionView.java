/*
 * Builds and drives the profiler's monitor window: a panel with four bottom tabs for recorded HTTP
 * transactions, EJB container statistics, method call-tree traces and heap memory. The static
 * controller supplies the root node and the data records. A node selected in the explorer tree
 * reaches this view through propertyChange, then displayTransaction and showData, which pass the
 * node's DataRecord to the display of the active detail tab. Server instances are registered
 * through addServerInstance, and one becomes current through setCurrentServerInstance. Work meant
 * for that server is queued in serverRequestObjects and drained in one batch by
 * getServerRequestObjects; trace replies come back through setBytecodeDisplay and heap figures
 * through updateHeapMonitorPane. The constructor only builds widgets, open starts the live work,
 * and the method and EJB tabs are filled the first time they are selected.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.awt.calltree.CallTree;
import com.sun.tools.profiler.awt.calltree.CallTreeDisplay;
import com.sun.tools.profiler.awt.guide.GuideTopComponent;
import com.sun.tools.profiler.awt.heap.RemoteHeapMonitorEngine;
import com.sun.tools.profiler.discovery.AppDiscovery;
import com.sun.tools.profiler.discovery.AppDiscoveryException;
import com.sun.tools.profiler.discovery.J2EEDeploymentTree;
import com.sun.tools.profiler.monitor.client.mbeantool.CLI_MBeanGatherer;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanGatherer;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanTool;
import com.sun.tools.profiler.monitor.data.DataRecord;
import com.sun.tools.profiler.monitor.data.MonitorData;
import com.sun.tools.profiler.utils.AppServerConnectionDialog;
import com.sun.tools.profiler.utils.ProfilerConstants;
import com.sun.tools.profiler.utils.ServerInstance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.openide.awt.ToolbarButton;
import org.openide.awt.ToolbarToggleButton;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.HttpServer;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

/**
 * Explorer panel that also listens to its own explorer manager for node selection, to the detail
 * tab pane for tab switches, to load-generator job events, and to instrumentation changes in the
 * deployment tree.
 */
public class TransactionView extends ExplorerPanel 
	implements PropertyChangeListener, ChangeListener, SlamdListener, J2EEDeploymentTree.InstrumentationListener  {


    /**
     * Static, so every view shares one controller; each constructor call replaces it, and all
     * transaction, record and server calls in this class go through it.
     */
    private static Controller controller = null;
    /**
     * Filled once by the static initializer from a bundled properties resource;
     * setCurrentServerInstance later overwrites its "server-xml" key, and getGlobalProperties
     * hands the same object to other code.
     */
    private static java.util.Properties  globalProps = new java.util.Properties();
    /**
     * Static flag set true by open and false by canClose, read through isCurrentlyOpen.
     */
    private static boolean currentlyOpen = false;
    /**
     * Starts at 8082 and is replaced by checkHttpServerPort when the runtime tree has an HTTP
     * server node with a parseable "port" property.
     */
    private int httpserverPort = 8082;
    private transient javax.swing.JLabel transactionTitle = null;


    private transient ToolbarToggleButton timeAButton, timeDButton, 
	alphaButton, browserCookieButton, savedCookieButton;
    private transient org.openide.awt.ToolbarButton applyInstrumentationButton, getMethodTraceButton, 
	aggregateMethodTraceButton, saveMethodTraceButton, methodGenLoadButton, ejbGenLoadButton;
    /**
     * Preferred size of the transaction log panel; its width is also the first divider position of
     * all three split panes, and paint may scale it together with dataD.
     */
    private transient Dimension logD = new Dimension(250,400);
    private transient Dimension dataD = new Dimension(726,486);
    /**
     * Preferred and maximum size for the detail tab pane and for each call-tree display built in
     * setBytecodeDisplay.
     */
    private transient Dimension tabD = new Dimension(500,472);
    private static final transient boolean debug = false;
    /**
     * Static, and set in initialize to this panel's explorer manager; selectNode and
     * setTransactionTreeSelection both read it.
     */
    private static transient ExplorerManager mgr = null;
    private transient ServletOverviewPanel servletOverviewPanel = null;

    private transient javax.swing.JPanel logPanel = null;

    private transient javax.swing.JPanel dataPanel = null;

    private transient JTabbedPane dataTabbedPane = null;

    private transient javax.swing.JPanel transactionTablePanel = null;


    private transient javax.swing.JPanel treePanel = null;
    private transient javax.swing.JPanel bytecodePanel = null;
    private transient javax.swing.JPanel discoveryPanel = null;
    private transient JToolBar loadGenPanel = null;

    private transient javax.swing.JSplitPane  trans_splitPanel = null;

    private transient javax.swing.JSplitPane  method_splitPanel = null;

    /**
     * Used as the split panes' resize weight, so the left side gets 35 percent of any extra width
     * and the right side the other 65 percent.
     */
    private transient double dividerRatio = .35;
    private final int dividerSize = 5;

    private transient javax.swing.JSplitPane  trans_splitPane = null;

    private transient javax.swing.JSplitPane  method_splitPane = null;
    private transient javax.swing.JSplitPane  ejb_splitPane = null;

    private transient javax.swing.JTabbedPane tpane;
    private transient javax.swing.JPanel heap_splitPane = null;

    private transient javax.swing.JPanel ejbTreePanel = null;

    private transient javax.swing.JPanel ejbDataPanel = null;

    /** used to allow gathering of ejb data */
    MBeanTool ejbSupport  = null;

    private transient javax.swing.JPanel heapTreePanel = null;

    private transient javax.swing.JPanel heapDataPanel = null;

    private transient MemoryMonitorPanel memoryMonitorPanel = null;

    /**
     * Created once, in the first call to createHeapDataPanel; open restarts it when it is not
     * alive and canClose cleans it up.
     */
    private RemoteHeapMonitorEngine heapMonitorEngine = null;


    private transient BeanTreeView tree = null;
    /**
     * The transaction or nested node whose record showData presents; null makes every display
     * receive a null record.
     */
    private transient AbstractNode selected = null;

    private transient RequestDisplay requestDisplay = null;    
    private transient CookieDisplay cookieDisplay = null;       
    private transient SessionDisplay sessionDisplay = null;     
    transient ServletDisplay servletDisplay = null;    
    private transient ContextDisplay contextDisplay = null;     
    private transient ClientDisplay clientDisplay = null;  
    private transient HeaderDisplay headerDisplay = null;  

    private transient EditPanel editPanel = null;

    /**
     * Detail tab pane; its selected index is copied into displayType by stateChanged, so the tab
     * order fixes which display showData fills.
     */
    private transient javax.swing.JTabbedPane jtp = null;

    /**
     * The trace currently shown in the methods tab; an aggregate request adds the next reply to
     * it, and the save button writes it to a file.
     */
    private transient CallTree bytecodeCallTree = null;

    /**
     * Set by requestAggregateBytecodeDisplay and cleared by setBytecodeDisplay after a non-empty
     * reply has been merged.
     */
    private transient boolean aggregateBytecode = false;

    /**
     * Directory remembered between the open and save trace choosers, updated even when a chooser
     * is cancelled.
     */
    private transient File methoddir = null;
    
    // whether the application tree and the ejb panels are populated
    private boolean appTreeInPlace = false;
    /**
     * Cleared by createEjbTreePanel, canClose and the method tab's update button; set by
     * populateEjbPanels after a successful connection, so the next EJB tab selection repopulates.
     */
    private boolean ejbTreeInPlace = false;

    /**
     * Outcome of the instrumentation dialog, read by its window listener: true restores the old
     * instrumentation, false applies the new one.
     */
    private boolean installationCancelled = false;

    private JButton loadGenButton = null;

    /**
     * Number of load-generator threads to start; the focus listener keeps its text an integer.
     */
    JTextField slamdThreads = null;
    JTextField slamdDelay = null;

    /**
     * Read by paint: while true, paint only delegates to the superclass.
     */
    boolean fontChanged = true;

    /**
     * Index of the selected detail tab: 0 request, 1 cookies, 2 session, 3 context, 4 client and
     * server, 5 headers.
     */
    private int displayType = 0;
    
    /**
     * Queue of objects bound for the server, such as instrumentation properties or the trace
     * marker; it is only touched inside the synchronized queue methods.
     */
    private Vector serverRequestObjects = null;
    private ServerInstance currentInstance = null;
    /**
     * Every server instance seen by addServerInstance, connected or not; lookups walk it by name
     * or by id.
     */
    private Vector serverInstances = null;


    protected static Icon updateIcon;
    protected static Icon a2zIcon;
    protected static Icon timesortAIcon;
    protected static Icon timesortDIcon;
    protected static Icon timestampIcon;
    protected static Icon browserCookieIcon;
    protected static Icon savedCookieIcon;
    protected static ImageIcon frameIcon;
    protected static Icon openIcon;
    protected static ImageIcon  getMethodTraceIcon;
    protected static ImageIcon aggregateMethodTraceIcon;
    protected static ImageIcon instrumentationIcon;
    protected static ImageIcon loadServerIcon;


    protected static ImageIcon tableIcon;
    protected static ImageIcon transIcon;
    protected static ImageIcon stopIcon;

    protected static ImageIcon usersIcon;
    protected static ImageIcon delayIcon;
    protected static ImageIcon pieIcon;


    String dataFile = "c:/WINDOWS/TEMP/DataList";

    java.util.Properties dataProp = new java.util.Properties();

    J2EEDeploymentTree j2eeTree = null;

    /**
     * Makes open fetch the transactions and select a node only on the first opening.
     */
    private boolean openedOnceAlready = false;

    private GuideTopComponent guideTC = null;

    /**
     * Holds the most recently started load thread; the stop command signals only this one.
     */
    private SLAMDThread slamdThread = null;
    private String currentJobID = null;

    static {
	// A throwable from any icon load is printed and ends this block, so the icons after the
	// failing one stay null.
	try{
	    String ICON_PATH = 
		"/com/sun/tools/profiler/monitor/client/icons/";
	    String FRAME_IMAGE = ICON_PATH + "ProfilerActionIcon.gif";


	    updateIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "update.gif"));
	    a2zIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "a2z.gif"));
	    timesortAIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "timesortA.gif"));
	    timesortDIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "timesortB.gif"));
	    timestampIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "timestamp.gif"));
	    browserCookieIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "browsercookie.gif"));
	    savedCookieIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "savedcookie.gif"));


	    frameIcon = new ImageIcon(TransactionView.class.getResource(FRAME_IMAGE));

	    openIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "folderOpen.gif"));
	    getMethodTraceIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "DataSource.gif"));
	    aggregateMethodTraceIcon = new ImageIcon(TransactionView.class.getResource
	      (ICON_PATH + "DataSourcePlus.gif"));
	    instrumentationIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + "check.gif"));
	    loadServerIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("Server16_loaded.gif")));
	    stopIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("Stop16.gif")));
	    usersIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("two_people.gif")));
	    delayIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("delay.gif")));
	    pieIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("pie16.gif")));
	    transIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("get.gif")));
	    tableIcon = new ImageIcon(TransactionView.class.getResource 
	      (ICON_PATH + ("table16.gif")));

	}
	catch(Throwable t) {
	    t.printStackTrace();
	} 

	// The properties resource is chosen by the os.name system property: exactly "SunOS" selects
	// the Solaris file, any other value the default one; a read failure is printed and leaves
	// globalProps empty.
	try{
	    if(System.getProperty("os.name").equals("SunOS"))
	      globalProps.load(TransactionView.class.getResourceAsStream
	      ("/com/sun/tools/profiler/nonsource/solaris-admin-server-default-ejb.properties"));
	    else
	      globalProps.load(TransactionView.class.getResourceAsStream
	      ("/com/sun/tools/profiler/nonsource/admin-server-default-ejb.properties"));
	}catch(IOException e) {
	    e.printStackTrace();
	}
    }

    public static Properties getGlobalProperties() {
	return globalProps;
    }

    /**
     * Picks the help ID from the selected bottom tab, in the order the tabs are added in
     * initialize: 0 transactions, 1 EJB, 2 methods, 3 memory; any other index falls back to the
     * transactions topic.
     */
    public org.openide.util.HelpCtx getHelpCtx() {

	//get the current tab index
	int selectedPaneIndex = -1;
	// If tpane has not been built yet the call throws, the exception is swallowed and the index
	// stays -1, which the default case maps to the transactions topic.
	try {
	    selectedPaneIndex = tpane.getSelectedIndex();
	}
	catch (Exception exc) { }
	
	//select the right ID
	String ID;
	switch(selectedPaneIndex) {
	case 0:
	    ID = "TRANS_VIEW_HELP_ID";
	    break;
	case 1:
	    ID = "EJB_VIEW_HELP_ID";
	    break;
	case 2:
	    ID = "METHODS_VIEW_HELP_ID";
	    break;
	case 3:
	    ID = "MEM_VIEW_HELP_ID";
	    break;
	default:
	    ID = "TRANS_VIEW_HELP_ID";
	    break;
	}

	//get the help ID and return the help context
	String helpID = NbBundle.getMessage
	    (TransactionView.class,ID);
	return new org.openide.util.HelpCtx(helpID);

    }

    /*
       Constructor. Does not actually start anything running: that is done in open().
       */
    public TransactionView(Controller c) {
	// The icon from the static initializer must exist by now; initialize then uses the controller
	// just stored.
	setIcon(frameIcon.getImage());
	controller = c;
	initialize();		

	// Hands this view to each action class, so their actions can call back into this window.
	DisplayAction.setTransactionView(this);
	SaveAction.setTransactionView(this);
	EditReplayAction.setTransactionView(this);
	DeleteAction.setTransactionView(this);
	getAccessibleContext().setAccessibleDescription(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_monitorDesc"));
	getAccessibleContext().setAccessibleName(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_monitorName"));

	//
	// get the httpserver port from the runtime tab
	//
	checkHttpServerPort();

    }

    /**
       This method checks for the port in which the http server
       is currently running.
       */
    private void checkHttpServerPort() {

	// Finds the runtime folder of the default file system, takes its node's children and looks for
	// the one named "HTTP Server"; a missing data object, node or child simply leaves the default
	// port.
	FileObject foRT = 
	    Repository.getDefault().getDefaultFileSystem().findResource("UI/Runtime");
	DataFolder dfRT;
	try {
	    dfRT = (DataFolder)DataObject.find(foRT);
	}
	catch (DataObjectNotFoundException exc) { return; }

	Node n = dfRT.getNodeDelegate();
	if (n == null) return;

	Children ch = n.getChildren();
	org.openide.nodes.Node[] chNodes = ch.getNodes();

	for (int i = 0; i < chNodes.length; i++) {
	    if(chNodes[i].getName().equals("HTTP Server")) {
		Node.PropertySet[] propSets = chNodes[i].getPropertySets();
		for (int j = 0; j < propSets.length; j++) {
		    Node.Property[] props = propSets[j].getProperties();
		    for (int k = 0; k < props.length; k++) {
			try {
			    // Only the property named "port" matters. Its value is turned into text and
			    // parsed, so an Integer 8083 becomes "8083" and then 8083; return is reached only
			    // after a successful parse, so a failing property is printed and the search goes
			    // on.
			    if(!props[k].getName().equals("port")) continue;
			    httpserverPort = Integer.parseInt(props[k].getValue()+"");
			    // The port is written to the temp file only when it equals the 8082 default.
			    if(httpserverPort == 8082) 
				writeHttpserverPortToFile(httpserverPort);
			    return;
			}catch(IllegalAccessException e1) {
			    e1.printStackTrace();
			}catch(InvocationTargetException e2) {
			    e2.printStackTrace();
			}catch(Exception e3) {
			    e3.printStackTrace();
			}
		    }
		}

	    }
	}
    }
    /**
      Writes the http server port to a file in the temp directory.
      */
    private void writeHttpserverPortToFile(int port) {
	// Uses /tmp when it exists, otherwise C:\Temp; when neither exists nothing is written.
	String fileName = ".jstudio_httpserver_port";
	String winDir = "C:\\Temp";
	String unixDir = "/tmp";
	File dir = new File(unixDir);
	if(!dir.exists()) dir = new File(winDir);
	if(!dir.exists()) return;

	File file = new File(dir+File.separator+fileName);

	PrintWriter out;
	try{
	    // Autoflush is on, so println pushes the port and a line separator to the file straight
	    // away.
	    out = new PrintWriter(new FileWriter(file), true);
	    out.println(port);
	}catch(IOException ioe) {
	    ioe.printStackTrace();
	}
    }

    /**
     * Loads the profiler servlet class through the global class loader, then connects to it on the
     * local HTTP server.
     */
    private void wakeupServlet() {

	ClassLoader cl = Lookup.getDefault().lookup(ClassLoader.class);        

	String profilerServlet = "/servlet/com.sun.tools.profiler.monitor.client.ProfilerServlet";

	try {
	    // The loaded class is discarded and ClassNotFoundException is ignored, so the connection
	    // below is attempted either way.
	    cl.loadClass
		("com.sun.tools.profiler.monitor.client.ProfilerServlet");
	}catch(ClassNotFoundException cnfe) {}

	DataOutputStream out = null;
	URLConnection conn = null;
	try {
	    int port = HttpServer.getRepositoryRoot().getPort();
	    URL url = new URL("http", "localhost", port, profilerServlet);
	    conn = url.openConnection();
	    // Enabling output makes the HTTP connection send the request code as a POST body.
	    conn.setDoOutput(true);
	    OutputStream connOutputStream = conn.getOutputStream();
	    out = new DataOutputStream(connOutputStream);
	    // send request code to the servlet
	    out.writeInt(ProfilerConstants.WAKEUP);
	    out.flush();
	    DataInputStream in =
		new DataInputStream( conn.getInputStream() );
	    // readFully waits for exactly 100 bytes and throws an EOFException, an IOException, when
	    // the reply is shorter; that and every other failure below is ignored.
	    byte[] b = new byte[100];
	    in.readFully(b);

	}catch(HeadlessException he) {
	}catch(MalformedURLException mux) {
	}catch(UnknownHostException uhe) {
	}
	catch(IOException ioe) {
	}

    }

    /**
     * Builds every tab, and the order matters: loadGenPanel must exist before createLogPanel adds
     * it, the methods and EJB load buttons must exist before setLoadGenButtonValues styles them,
     * and all buttons must exist before enableButtonsBasedOnConnection touches them.
     */
    private void initialize() {

	// Some defaults
	mgr = this.getExplorerManager();
	mgr.addPropertyChangeListener(this);
	// The explorer tree shows whatever root the controller provides, and this panel hears every
	// selection change through the listener added above.
	mgr.setRootContext(controller.getRoot());
	tree = new BeanTreeView();
	tree.setDefaultActionAllowed(true);
	tree.getAccessibleContext().setAccessibleDescription(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_treeName"));
	tree.getAccessibleContext().setAccessibleName(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_treeDesc"));

	serverRequestObjects = new Vector();
	serverInstances = new Vector();
	currentInstance = null;

	// Build the table and the loading panel
	initializeLoadGenerationPanel();
	createLogPanel();
	createDataPanel();
	createTransactionTablePanel();
	// The overview panel registers with the controller so it receives transaction updates like the
	// run-times table.
	servletOverviewPanel = new ServletOverviewPanel();

	servletOverviewPanel.setSize(dataD);
	controller.addTransactionListener(servletOverviewPanel);

	// Tab indices here are fixed: 0 overview, 1 run times, 2 per-transaction details;
	// displayTransaction enables or disables 1 and jumps to 2.
	dataTabbedPane = new JTabbedPane(JTabbedPane.TOP);
	dataTabbedPane.add(NbBundle.getBundle(TransactionView.class).getString("OVERVIEW"), servletOverviewPanel);
	dataTabbedPane.add(NbBundle.getBundle(TransactionView.class).getString("RUN_TIMES"), transactionTablePanel);
	dataTabbedPane.add(NbBundle.getBundle(TransactionView.class).getString("PER_TRANSACTION_DETAILS"), dataPanel);
	trans_splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, 
		logPanel, dataTabbedPane);
	trans_splitPane.setName(NbBundle.getBundle(TransactionView.class).getString("TRANSACTIONS"));
	// The divider starts at the log panel's preferred width, 250 with the default logD.
	trans_splitPane.setDividerLocation((int)logD.getWidth());
	trans_splitPane.setResizeWeight(dividerRatio);
	trans_splitPane.setDividerSize(dividerSize);
	trans_splitPane.setOneTouchExpandable(true);

	// ejb panel
	createEjbTreePanel();
	createEjbDataPanel();

	ejb_splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, 
		ejbTreePanel, new JScrollPane(ejbDataPanel));
	ejb_splitPane.setName(NbBundle.getBundle(TransactionView.class).getString("EJB_CONTAINER_STATS"));
	ejb_splitPane.setDividerLocation((int)logD.getWidth());
	ejb_splitPane.setResizeWeight(dividerRatio);
	ejb_splitPane.setDividerSize(dividerSize);
	ejb_splitPane.setOneTouchExpandable(true);

	// heap memory usage panel
	createHeapDataPanel();
	// createHeapDataPanel runs first, and on its first call it also creates and starts the heap
	// monitor engine.
	createHeapTreePanel();

	heap_splitPane = new javax.swing.JPanel(new BorderLayout());
	heap_splitPane.setName(NbBundle.getBundle(TransactionView.class).getString("MEMORY_MONITOR"));
	heap_splitPane.add(new JScrollPane(heapDataPanel), BorderLayout.CENTER);

	// bytecode panel
	createTreePanel();
	createByteCodePanel();
	method_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, bytecodePanel);
	method_splitPane.setName(NbBundle.getBundle(TransactionView.class).getString("METHODS"));
	method_splitPane.setOneTouchExpandable(true);
	method_splitPane.setDividerLocation((int)logD.getWidth());
	method_splitPane.setResizeWeight(dividerRatio); 
	method_splitPane.setDividerSize(dividerSize);

	// Tab order fixes the indices getHelpCtx maps to help IDs.
	tpane = new JTabbedPane(JTabbedPane.BOTTOM);
	tpane.add(NbBundle.getBundle(TransactionView.class).getString("TRANSACTIONS"), trans_splitPane);
	tpane.add(NbBundle.getBundle(TransactionView.class).getString("EJB_CONTAINER_STATS"), ejb_splitPane);
	tpane.add(NbBundle.getBundle(TransactionView.class).getString("METHODS"), method_splitPane);
	tpane.add(NbBundle.getBundle(TransactionView.class).getString("MEMORY"), heap_splitPane);
	// Lazy loading: selecting the methods tab builds the deployment tree until appTreeInPlace is
	// set, and selecting the EJB tab populates the EJB panels until ejbTreeInPlace is set.
	tpane.addChangeListener( new javax.swing.event.ChangeListener() {
	    public void stateChanged(javax.swing.event.ChangeEvent ch) {
		JTabbedPane c = (JTabbedPane)ch.getSource();
		if(c.getSelectedComponent().equals(method_splitPane)
			&& !appTreeInPlace) {
		    connectMenuActionPerformed();
		}
		else if(c.getSelectedComponent().equals(ejb_splitPane)
			&& !ejbTreeInPlace) {
		    populateEjbPanels();
		}
	    }
	    });

	add(tpane, BorderLayout.CENTER);

	// Starts in the disconnected state, although the three load-generator buttons are enabled
	// again at the end of that method.
	enableButtonsBasedOnConnection(false);

	// Gives the three load buttons their start icon, command and tooltip.
	setLoadGenButtonValues("load");

	requestFocus();

    }

    /**
       Selects an initial transaction node after a short delay.
       */
    public void openTransactionNodes() {
	// The request runs on the request processor after a 500 ms wait, giving the node tree time to
	// fill before a node is picked.
	OpenTransactionNodesRequest req = new OpenTransactionNodesRequest();
	RequestProcessor.postRequest(req, 500);
    }

    /**
     * Callers pass null to clear the selection; any exception from the explorer manager is
     * ignored.
     */
    public void selectNode(Node n) {
	try{
	    mgr.setSelectedNodes(new Node[] {n});
	}catch(Exception exc) { }
    }

    /**
     * Chooses a node to show first when the view opens.
     */
    class OpenTransactionNodesRequest implements Runnable {
	public void run() {
	    openTransactionNodes();
	}
	public void openTransactionNodes() {

	    try{
		// The root's first child is used as the current-transactions node and its second as the
		// saved-transactions node.
		NavigateNode root = controller.getRoot();
		Children ch = root.getChildren();
		org.openide.nodes.Node[] nodes = ch.getNodes();

		CurrNode cn = (CurrNode)nodes[0];
		SavedNode sn = (SavedNode)nodes[1];
		Children currCh = cn.getChildren();
		org.openide.nodes.Node[] currChNodes = currCh.getNodes();

		// With no current transactions it falls back to the first saved one; with neither, nothing
		// is selected.
		int numCN = currChNodes.length;
		if(numCN > 0) {
		    int selectThisOne = 0;
		    if(timeAButton.isSelected()) selectThisOne = numCN - 1;

		    selectNode(currChNodes[selectThisOne]);
		}
		else  {
		    Children savedCh = sn.getChildren();
		    org.openide.nodes.Node[] savedChNodes = savedCh.getNodes();
		    int numSN = savedChNodes.length;
		    if(numSN > 0)
			selectNode(savedChNodes[0]);
		}
	    }catch(NullPointerException e) { }
	}
    }

    public boolean isCurrentlyOpen() {
	return currentlyOpen;
    }

    /**
     * Opens in the default workspace for null, otherwise in the given one, ignoring errors; then
     * runs the first-open steps and restarts heap monitoring.
     */
    public void open(Workspace w) {
	currentlyOpen = true;
	if(w == null) 
		super.open();
	else {
	    try{
		super.open(w);
	    }catch(Exception e) { }
	}
	setName(NbBundle.getBundle(TransactionView.class).getString("MON_Title"));

	if(!openedOnceAlready) {
	    openedOnceAlready = true;

	    // Done only once per view: the transactions are fetched, then openTransactionNodes
	    // schedules a selection.
	    controller.getTransactions();
	    openTransactionNodes();
	}

	// Checks the server on every open, with false as the argument.
	controller.checkServer(false);

	requestActive();
	requestVisible();

	// start heap monitoring
	if(!heapMonitorEngine.isAlive()) {
	    heapMonitorEngine.start();
	}

	// The guide component is created once and reopened on every open.
	if(guideTC == null) {
	    guideTC = new GuideTopComponent();
	}

	guideTC.open();

    }

    protected void updateTitle() {
	setName(NbBundle.getBundle(TransactionView.class).getString("MON_Title"));
    }

    /**
     * Always lets the window close, after deleting every temp-directory file whose name starts
     * with "URLList" and releasing the EJB and heap resources.
     */
    public boolean canClose(Workspace w, boolean last) {

	StringBuffer buf = new StringBuffer(System.getProperty("java.io.tmpdir"));
	buf.append(System.getProperty("file.separator"));
	File tempDir = new File(buf.toString());
	String[] fileList = tempDir.list();

	for(int i  = 0; i < fileList.length; i++) {
	    if(fileList[i].startsWith("URLList"))
		new File(tempDir, fileList[i]).delete();
	}

	if(ejbSupport != null) {
	    ejbSupport.cleanHouse();
	    // Clearing the flag makes the next EJB tab selection populate the panels again.
	    ejbTreeInPlace = false;
	}

	if(heapMonitorEngine != null) {
	    heapMonitorEngine.cleanup();
	}
	currentlyOpen = false;
	return true;
    }
    /**
     * Returning null means serialization stores no view object; getPersistenceType also reports
     * that the window is never persisted.
     */
    public Object writeReplace() throws ObjectStreamException {
	return null;
    }
    /**
     * Left side of the transactions tab: a toolbar with reload, the timestamp toggle and the
     * load-generator bar, above the explorer tree.
     */
    private void createLogPanel() {

	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MON_Transactions_27"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	JToolBar buttonPanel = new JToolBar();
	buttonPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
		  new EmptyBorder(4,4,4,4)));
	buttonPanel.setFloatable(false);
	
	JButton updateButton = new JButton(updateIcon);
	updateButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("MON_Reload_all_17"));
	// Reload asks the controller to fetch the transactions again.
	updateButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		controller.getTransactions();
	    }
	});

	// The toggle starts from the current timestamp setting; each press flips it, renames the nodes
	// and repaints the run-times table.
	JToggleButton timestampButton = new JToggleButton(timestampIcon, TransactionNode.showTimeStamp());
	timestampButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("MON_Show_time_25"));
	timestampButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		TransactionNode.toggleTimeStamp();
		controller.updateNodeNames();
		if(servletDisplay != null)
		    servletDisplay.repaint();
	    }
	});
	buttonPanel.add(Box.createHorizontalStrut(10));
	buttonPanel.add(timestampButton);
	buttonPanel.add(Box.createHorizontalGlue());
	buttonPanel.add(loadGenPanel);

	logPanel = new JPanel();
	logPanel.setLayout(new BorderLayout());
	logPanel.add(buttonPanel, BorderLayout.NORTH);
	logPanel.add(tree, BorderLayout.CENTER);

	logPanel.setPreferredSize(logD);


    }
    /**
     * Builds the load-generator toolbar: one start or stop button plus fields for thread count and
     * delay.
     */
    private void initializeLoadGenerationPanel() {
	loadGenButton = new JButton();
	loadGenButton.addActionListener( new ActionListener() {
	    public void actionPerformed( java.awt.event.ActionEvent e) {
		// shift-click opens the advanced load generator
		int mods = e.getModifiers();
		// The modifiers must equal shift plus button 1 exactly; any other combination, such as
		// ctrl and shift, takes the normal start or stop path, and this path leaves the button
		// state unchanged.
		if(mods == InputEvent.SHIFT_MASK + InputEvent.BUTTON1_MASK) {
		    setupLoadGenerator("advanced");
		    return;
		}

		// The command is read before the button is flipped, so "load" shows the stop icon and then
		// starts the generator, and "stop" shows the load icon and then stops it.
		JButton source = (JButton)e.getSource();
		String actionCommand = source.getActionCommand();
		if(actionCommand.equals("load")) {
		    setLoadGenButtonValues("stop");
		}else {
		    setLoadGenButtonValues("load");
		}

		setupLoadGenerator(actionCommand);

	    }
	    });

	JToolBar bar = new JToolBar();
	bar.add(loadGenButton);

	String msg = NbBundle.getBundle(TransactionView.class).getString("HINTS_MSG_01");
	JLabel l = new JLabel(usersIcon);
	l.setToolTipText(msg);
	// Thread count defaults to "1" in a two-column field; on focus loss any text that is not an
	// integer is replaced by "1".
	slamdThreads = new JTextField("1", 2);
	slamdThreads.setToolTipText(msg);
	slamdThreads.addFocusListener(
		new FocusListener() {
		    public void focusGained(FocusEvent e) { }
		    public void focusLost(FocusEvent e) {
			try{
			    Integer.parseInt(slamdThreads.getText());
			}
			catch(NumberFormatException nfe) {
			    slamdThreads.setText("1");
			}
		    }
		});
	bar.add(l);
	bar.add(slamdThreads);
	msg = NbBundle.getBundle(TransactionView.class).getString("HINTS_MSG_02");
	l = new JLabel(delayIcon);
	l.setToolTipText(msg);
	// Delay defaults to "100" in a three-column field; on focus loss text that is not an integer
	// is replaced by "1", not by the initial 100.
	slamdDelay = new JTextField("100", 3);
	slamdDelay.setToolTipText(msg);
	slamdDelay.addFocusListener(
		new FocusListener() {
		    public void focusGained(FocusEvent e) { }
		    public void focusLost(FocusEvent e) {
			try{
			    Integer.parseInt(slamdDelay.getText());
			}
			catch(NumberFormatException nfe) {
			    slamdDelay.setText("1");
			}
		    }
		});
	bar.add(l);
	bar.add(slamdDelay);

	loadGenPanel = bar;

    }

    /**
     * Keeps the main, methods-tab and EJB-tab load buttons in one state: "load" gives the start
     * icon and command, any other flag gives the stop icon and command "stop".
     */
    private void setLoadGenButtonValues(String flag) {
	if(flag.equals("load")) {
	    loadGenButton.setIcon(loadServerIcon);
	    loadGenButton.setActionCommand("load");
	    loadGenButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("LOAD_GEN_TOOLTIP_01"));

	    methodGenLoadButton.setIcon(loadServerIcon);
	    methodGenLoadButton.setActionCommand("load");
	    methodGenLoadButton.setToolTipText(NbBundle.getMessage
	      (TransactionView.class,"Start_internal_load_generator."));

	    ejbGenLoadButton.setIcon(loadServerIcon);
	    ejbGenLoadButton.setActionCommand("load");
	    ejbGenLoadButton.setToolTipText(NbBundle.getMessage
	      (TransactionView.class,"Start_internal_load_generator."));
	}
	else {
	    loadGenButton.setIcon(stopIcon);
	    loadGenButton.setActionCommand("stop");
	    loadGenButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("LOAD_GEN_TOOLTIP_02"));

	    methodGenLoadButton.setIcon(stopIcon);
	    methodGenLoadButton.setActionCommand("stop");
	    methodGenLoadButton.setToolTipText(NbBundle.getMessage
	      (TransactionView.class,"Stop_internal_load_generator."));

	    ejbGenLoadButton.setIcon(stopIcon);
	    ejbGenLoadButton.setActionCommand("stop");
	    ejbGenLoadButton.setToolTipText(NbBundle.getMessage
	      (TransactionView.class,"Stop_internal_load_generator."));
	}
    }
    /**
     * Starts, opens the advanced mode of, or stops load generation, depending on the command from
     * the buttons.
     */
    private void setupLoadGenerator(String actionCommand) {
	if(actionCommand.equals("load")) {
	    // Load needs an agenda; with none, it is built from the current transactions, and with no
	    // current transactions the buttons are reset and the user is told.
	    if(controller.getAgendaLength() == 0) {
		if(controller.getNumberOfCurrentTransactions() <= 0) {
		    setLoadGenButtonValues("load");
		    javax.swing.JOptionPane.showMessageDialog
		      (null, NbBundle.getMessage(TransactionView.class,
		      "There_are_no_current_records_to_define_load"));
		    return;
		}
		else {
		    controller.createAgenda();
		}
	    }
	    // Unparseable fields fall back to 1, so "3" threads with delay "abc" start three threads
	    // with delay 1.
	    int numClients;
	    try{
		numClients = Integer.parseInt(slamdThreads.getText());
	    }
	    catch(NumberFormatException nfe) {
		numClients = 1;
	    }
	    int delay;
	    try{
		delay = Integer.parseInt(slamdDelay.getText());
	    }
	    catch(NumberFormatException nfe) {
		delay = 1;
	    }
	    // Each thread is told the total client count and reports to this view; slamdThread is left
	    // holding the last one, and a count of zero or less starts none.
	    for(int i=0; i<numClients; i++) {
		slamdThread = new SLAMDThread("load", delay, numClients);
		slamdThread.addSlamdListener(this);
		slamdThread.start();
	    }
	}
	else if(actionCommand.equals("advanced")) {
	    // The advanced mode starts one thread without a listener.
	    slamdThread = new SLAMDThread("advanced");
	    slamdThread.start();
	}
	else
	    slamdThread.setShouldStillRun(false);

    }

    /**
     * A null job ID means no job was scheduled: the user is told and the buttons go back to the
     * load state.
     */
    public void slamdJobScheduled(SlamdEvent e) {

	currentJobID = e.getJobID();
	if(currentJobID == null) {
	    JOptionPane.showMessageDialog (null, NbBundle.getBundle(TransactionView.class).getString("LOAD_GEN_MSG_02") );
	    setLoadGenButtonValues("load");
	}

    }
    public void slamdJobCancelled(SlamdEvent e) { }

    /**
     * Column 2 of the run-times table holds the row's node. If it is already the first selected
     * node nothing happens, so clicking the shown row fires no new selection change.
     */
    final void setTransactionTreeSelection(int row) {
	Node n = (Node)servletDisplay.getTable().getValueAt(row,2);
	Node[] current = mgr.getSelectedNodes();
	if(current.length > 0 && current[0] == n) return;
	selectNode(n);

    }

    private void createTransactionTablePanel() {

	// Registered with the controller so the table receives transaction updates.
	servletDisplay = new ServletDisplay();    // register as a listener, so you are receiving updates
	controller.addTransactionListener(servletDisplay);
	servletDisplay.getTable().addMouseListener(new MouseAdapter() {
	     public void mouseClicked(MouseEvent e) {
		JTable tableView = (JTable)e.getSource();
		int k = tableView.getSelectedRow();
		// A negative row means nothing is selected; while a cell is being edited, the click goes
		// to column 1 of the selected row instead of moving the tree selection.
		if(k < 0) return;
		if(tableView.isEditing() ) {
		    tableView.editCellAt(k,1);
		    return;
		}

		setTransactionTreeSelection(k);
	     }
	});

	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MON_TransactionView_101"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	transactionTablePanel = new JPanel();
	transactionTablePanel.setLayout(new BorderLayout());
	transactionTablePanel.add("Center", servletDisplay);
	transactionTablePanel.setPreferredSize(dataD);

    }

    /**
     * Builds the per-transaction detail tabs; their order gives the displayType values that
     * showData switches on.
     */
    private void createDataPanel() {

	transactionTitle = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MON_Transaction_data_26"), JLabel.CENTER);
	transactionTitle.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	jtp = new javax.swing.JTabbedPane(JTabbedPane.BOTTOM);
	jtp.getAccessibleContext().setAccessibleName(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_Transaction_dataName"));
	jtp.getAccessibleContext().setAccessibleDescription(NbBundle.getBundle(TransactionView.class).getString("ACS_MON_Transaction_dataDesc"));
	jtp.setPreferredSize(tabD);
	jtp.setMaximumSize(tabD);

	requestDisplay = new RequestDisplay();
	JScrollPane p = new JScrollPane(requestDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Request_19"), p);

	cookieDisplay = new CookieDisplay();
	p = new JScrollPane(cookieDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Cookies_4"), p);

	sessionDisplay = new SessionDisplay();
	p = new JScrollPane(sessionDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Session_24"), p);

	contextDisplay = new ContextDisplay();
	p = new JScrollPane(contextDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Context_23"), p);

	clientDisplay = new ClientDisplay();
	p = new JScrollPane(clientDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Client_Server"), p);

	headerDisplay = new HeaderDisplay();
	p = new JScrollPane(headerDisplay);
	jtp.addTab(NbBundle.getBundle(TransactionView.class).getString("MON_Header_19"), p);

	// This view is the change listener, so switching tabs calls stateChanged, which refreshes only
	// the newly shown display.
	jtp.addChangeListener(this);

	dataPanel = new JPanel();
	dataPanel.setLayout(new BorderLayout());
	dataPanel.add("Center", jtp);
	dataPanel.setPreferredSize(dataD);

    }
    /**
     * Builds the methods tab's left side: a toolbar for reconnecting, instrumentation, traces and
     * load generation, above discoveryPanel, which later holds the deployment tree.
     */
    private void createTreePanel() {

	JToolBar buttonPanel = new JToolBar();
	buttonPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
		  new EmptyBorder(4,4,4,4)));
	buttonPanel.setFloatable(false);
	
	ToolbarButton updateButton = new ToolbarButton(updateIcon);
	updateButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("APP_TREE_TOOLTIP_01"));
	updateButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Needs at least one connected instance. After the dialog, a new choice becomes current,
		// the tree is rebuilt and that instance's stored instrumentation is reapplied; the same
		// choice just rebuilds the tree. Either way the EJB tab is marked stale.
		if(numberOfConnectedInstances() > 0) {
		    AppServerConnectionDialog cd = new AppServerConnectionDialog(currentInstance, serverInstances);
		    if(!cd.wasCancelled()) {

			ServerInstance setInstance = cd.getInstance();
			if(setInstance != currentInstance) {

			    setCurrentServerInstance(setInstance);
			    connectMenuActionPerformed();
			    if(currentInstance.getInstrumentationObject() != null)
				j2eeTree.setInstrumentation((java.util.Properties)currentInstance.getInstrumentationObject());

			}
			else {
			    connectMenuActionPerformed();
			}
			ejbTreeInPlace = false;

		    }

		}
		else {
		    JOptionPane.showMessageDialog(null, NbBundle.getBundle(TransactionView.class).getString("NO_SERVERS_TO_CONNECT_TO"));
		}
	    }
	});
	buttonPanel.add(updateButton);
	buttonPanel.add(Box.createHorizontalGlue());

	applyInstrumentationButton = new ToolbarButton(instrumentationIcon);
	applyInstrumentationButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("APP_TREE_TOOLTIP_02"));
	applyInstrumentationButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// The current instrumentation is saved first, so Cancel can restore it, and the dialog's
		// tree is built over the same model.
		j2eeTree.saveInstrumentation();
		//
		J2EEDeploymentTree instTree = 
		    new J2EEDeploymentTree((DefaultTreeModel)j2eeTree.getModel(), true);
		//try and surface the same nodes
		Enumeration children = ((DefaultMutableTreeNode)j2eeTree.getModel().getRoot()).breadthFirstEnumeration();
		// Both trees share one model, so the two breadth-first walks give the same nodes in the
		// same order, and each path expanded in the main tree is expanded in the dialog's tree.
		Enumeration inst_children = ((DefaultMutableTreeNode)instTree.getModel().getRoot()).breadthFirstEnumeration();
		while(children.hasMoreElements()) {
		    DefaultMutableTreeNode n1 = (DefaultMutableTreeNode)children.nextElement();
		    DefaultMutableTreeNode n2 = (DefaultMutableTreeNode)inst_children.nextElement();
		    if(j2eeTree.isExpanded(new TreePath(n1.getPath()))) {
			instTree.expandPath(new TreePath(n2.getPath()));
		    }
		}
		//
		// create a dialog with ok/cancel buttons
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
		tmpPanel.add(Box.createHorizontalGlue());
		JButton button = new JButton(NbBundle.getBundle(TransactionView.class).getString("MON_OK"));
		// OK and Cancel only record the choice and hide the dialog; the window listener acts on
		// that choice.
		button.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			installationCancelled = false;
			JButton b = (JButton)e.getSource();
			b.getTopLevelAncestor().setVisible(false);
		    }
		});
		tmpPanel.add(button);
		button = new JButton(NbBundle.getBundle(TransactionView.class).getString("MON_Cancel"));
		button.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			installationCancelled = true;
			JButton b = (JButton)e.getSource();
			b.getTopLevelAncestor().setVisible(false);
		    }
		});
		tmpPanel.add(button);

		// tree component
		JDialog treeComponent = new javax.swing.JDialog();
		treeComponent.setName(NbBundle.getBundle(TransactionView.class).getString("SET_INSTRUMENTATION"));
		treeComponent.setTitle(NbBundle.getBundle(TransactionView.class).getString("SET_INSTRUMENTATION"));
		treeComponent.addWindowListener(new WindowListener() {
		    public void windowOpened(WindowEvent e) { }
		    public void windowClosed(WindowEvent e) { }
		    public void windowClosing(WindowEvent e) { }
		    public void windowStateChanged(WindowEvent e) { }
		    // Runs when the dialog loses activation, which includes being hidden by OK or Cancel.
		    // Cancel restores the saved instrumentation; otherwise the new instrumentation is
		    // queued for the server, stored on the current instance and the trace buttons are
		    // enabled.
		    public void windowDeactivated(WindowEvent e) {

			if(installationCancelled) {
			j2eeTree.restoreInstrumentation();
			}
			else {
			    if(j2eeTree != null) {
				Object instObj = j2eeTree.getInstrumentationObject();
				addServerRequestObject(instObj);
				currentInstance.setInstrumentationObject(instObj);
			    }
			    getMethodTraceButton.setEnabled(true);
			    aggregateMethodTraceButton.setEnabled(true);


			}
			j2eeTree.revalidate();
			j2eeTree.repaint();

		    }
		    public void windowIconified(WindowEvent e) { }
		    public void windowDeiconified(WindowEvent e) { }
		    public void windowActivated(WindowEvent e) { }
		});
		// Defaults to cancelled, so closing the dialog by its window frame discards the changes;
		// the modal dialog blocks here until it is hidden.
		installationCancelled = true;
		treeComponent.setModal(true);
		treeComponent.getContentPane().setLayout(new BorderLayout());
		treeComponent.getContentPane().add(new javax.swing.JScrollPane(instTree), BorderLayout.CENTER);
		treeComponent.getContentPane().add(tmpPanel, BorderLayout.SOUTH);
		// The dialog takes the tree panel's size and is centred over it.
		treeComponent.setSize(discoveryPanel.getSize());
		treeComponent.setLocationRelativeTo(discoveryPanel);
		treeComponent.setVisible(true);



	    }
	});
	applyInstrumentationButton.setEnabled(true);
	buttonPanel.add(applyInstrumentationButton);

	getMethodTraceButton = new ToolbarButton(getMethodTraceIcon);
	getMethodTraceButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("METHOD_TRACE_TOOLTIP_01"));
	// Trace buttons start disabled; applying instrumentation, or connecting to an instance whose
	// instrumentation has a "true" value, enables them.
	getMethodTraceButton.setEnabled(false);
	getMethodTraceButton.addActionListener(new ActionListener() {
	    // A single trace queues the trace marker for the server; the reply comes back through
	    // setBytecodeDisplay, and save becomes possible.
	    public void actionPerformed(ActionEvent e) {
		requestBytecodeDisplay();
		saveMethodTraceButton.setEnabled(true);
	    }
	});
	buttonPanel.add(getMethodTraceButton);

	aggregateMethodTraceButton = new ToolbarButton(aggregateMethodTraceIcon);
	aggregateMethodTraceButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("METHOD_TRACE_TOOLTIP_02"));
	aggregateMethodTraceButton.setEnabled(false);
	aggregateMethodTraceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		requestAggregateBytecodeDisplay();
		saveMethodTraceButton.setEnabled(true);
	    }
	});
	buttonPanel.add(aggregateMethodTraceButton);

	ToolbarButton tb = new ToolbarButton(openIcon);
	tb.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("METHOD_TRACE_TOOLTIP_03"));
	tb.addActionListener(new ActionListener() {	
	    public void actionPerformed(ActionEvent e) {
		// Opens a saved trace chosen from .mtd files in its own window, starting in the last used
		// directory and remembering the one left at.
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(NbBundle.getBundle(TransactionView.class).getString("OPEN_SAVED_METHOD_TRACE"));
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setFileFilter(new MethodFileFilter());
		if(methoddir != null) {
		    fc.setCurrentDirectory(methoddir);
		}

		int returnVal = fc.showOpenDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
		    String filename = fc.getSelectedFile().getPath();
		    openBytecodeDisplay(filename);
		} 
		methoddir = fc.getCurrentDirectory();
	    }

	});
	buttonPanel.add(tb);


	saveMethodTraceButton = new ToolbarButton(savedCookieIcon);
	saveMethodTraceButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("METHOD_TRACE_TOOLTIP_04"));
	saveMethodTraceButton.setEnabled(false);
	saveMethodTraceButton.addActionListener(new ActionListener() {	
	    public void actionPerformed(ActionEvent e) {
		// Saving uses an open-style dialog with a Save label; a name without the suffix gets it,
		// so "run1" becomes "run1.mtd" while "a.mtd" is kept.
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(NbBundle.getBundle(TransactionView.class).getString("SAVE_METHOD_TRACE"));
		fc.setFileFilter(new MethodFileFilter());
		fc.setApproveButtonText(NbBundle.getBundle(TransactionView.class).getString("MON_Save_20"));

		if(methoddir != null) {
		    fc.setCurrentDirectory(methoddir);
		}

		int returnVal = fc.showOpenDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
		    String filename = fc.getSelectedFile().getPath();
		    if(!filename.endsWith(".mtd"))
			filename = filename+".mtd";
		    saveBytecodeDisplay(filename);
		} 
		fc.setVisible(false);
		methoddir = fc.getCurrentDirectory();
	    }

	});
	buttonPanel.add(saveMethodTraceButton);

	// add a load generator
	methodGenLoadButton = new ToolbarButton(loadServerIcon);
	// Same start and stop toggle as the main load button, without the shift-click advanced mode.
	methodGenLoadButton.addActionListener( new ActionListener() {
	    public void actionPerformed( java.awt.event.ActionEvent e) {
		JButton source = (JButton)e.getSource();
		String actionCommand = source.getActionCommand();
		if(actionCommand.equals("load")) {
		    setLoadGenButtonValues("stop");
		}else {
		    setLoadGenButtonValues("load");
		}
		setupLoadGenerator(actionCommand);
	    }
	    });
	buttonPanel.add(methodGenLoadButton);

	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("APPLICATION_VIEW"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	discoveryPanel = new JPanel(new BorderLayout());

	treePanel = new JPanel();
	treePanel.setLayout(new BorderLayout());
	treePanel.add(buttonPanel, BorderLayout.NORTH);
	treePanel.add(discoveryPanel, BorderLayout.CENTER);
	treePanel.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("METHOD_TRACE_TOOLTIP_05"));

    }
    /**
     * The right side of the methods tab stays empty until setBytecodeDisplay fills it with a title
     * and a call-tree display.
     */
    private void createByteCodePanel() {
	JLabel bytecodeTitle = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MON_Bytecode_title"), JLabel.CENTER);
	bytecodeTitle.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	bytecodePanel = new JPanel();
	bytecodePanel.setLayout(new BorderLayout());

    }

    /**
     * Can be called again: it reuses and clears the panel, resets ejbTreeInPlace and rebuilds the
     * toolbar; populateEjbPanels later adds the MBean tree to the centre.
     */
    private void createEjbTreePanel() {

	if(ejbTreePanel == null)
	    ejbTreePanel = new JPanel(new BorderLayout());
	else
	    ejbTreePanel.removeAll();

	ejbTreeInPlace = false;

	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("APPLICATION_VIEW"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

	JToolBar buttonPanel = new JToolBar();
	buttonPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
		  new EmptyBorder(4,4,4,4)));

	ToolbarButton updateButton = new ToolbarButton(updateIcon);
	updateButton.setToolTipText(NbBundle.getBundle(TransactionView.class).getString("UPDATE_EJB_TREE"));
	updateButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// With a connected instance chosen, the EJB panels are repopulated and the methods tab is
		// marked stale so its tree is rebuilt on the next visit.
		if(numberOfConnectedInstances() > 0) {
		    AppServerConnectionDialog cd = new AppServerConnectionDialog(currentInstance, serverInstances);
		    if(!cd.wasCancelled()) {

			ServerInstance setInstance = cd.getInstance();
			if(setInstance != currentInstance)
			    setCurrentServerInstance(setInstance);
			populateEjbPanels();
			appTreeInPlace = false;
		    }
		}
		else {
		    JOptionPane.showMessageDialog(null, NbBundle.getBundle(TransactionView.class).getString("NO_SERVERS_TO_CONNECT_TO"));
		}
	    }
	});
	buttonPanel.add(updateButton);

	//add a load generator
	ejbGenLoadButton = new ToolbarButton(loadServerIcon);
	// Same start and stop toggle as the methods-tab load button.
	ejbGenLoadButton.addActionListener( new ActionListener() {
	    public void actionPerformed( java.awt.event.ActionEvent e) {

		JButton source = (JButton)e.getSource();
		String actionCommand = source.getActionCommand();
		if(actionCommand.equals("load")) {
		    setLoadGenButtonValues("stop");
		}else {
		    setLoadGenButtonValues("load");
		}
		setupLoadGenerator(actionCommand);

	    }
	    });
	buttonPanel.add(ejbGenLoadButton);
	ejbTreePanel.add(buttonPanel, BorderLayout.NORTH);

    }
    
    /**
     * The first call creates the panel and the heap monitor engine and starts it; later calls
     * clear the panel and reuse the engine. The memory monitor panel is rebuilt each time around
     * that engine.
     */
    private void createHeapDataPanel() {
        
	if(heapDataPanel == null) {
	    heapDataPanel = new JPanel(new BorderLayout());
	    // heap monitor thread
	    heapMonitorEngine = new RemoteHeapMonitorEngine(15000, this);
	    heapMonitorEngine.start();
	}
	else {
	    heapDataPanel.removeAll();
	}

	memoryMonitorPanel = new MemoryMonitorPanel(heapMonitorEngine);
	
	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MEMORY_MONITOR_FOR_SERVER_INSTANCE"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
	heapDataPanel.add(memoryMonitorPanel, BorderLayout.CENTER);

    }
    
    private void createHeapTreePanel() {
        
	// Reuses and clears the panel on later calls, then adds only the title label.
	if(heapTreePanel == null)
	    heapTreePanel = new JPanel(new BorderLayout());
	else
	    heapTreePanel.removeAll();
       
	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("OBJECT_MEMORY_USAGE"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
	heapTreePanel.add(title, BorderLayout.NORTH);

    }        
    /**
     * Passes heap data from the server stream straight to the engine, which therefore must already
     * exist.
     */
    public void updateHeapMonitorPane(DataInput dis) {
	heapMonitorEngine.updateHeapStats(dis);
    }        

    private void createEjbDataPanel() {
	if(ejbDataPanel == null)
	    ejbDataPanel = new JPanel(new BorderLayout());
	else
	    ejbDataPanel.removeAll();
        

	JLabel title = new JLabel(NbBundle.getBundle(TransactionView.class).getString("EJB_CONTAINER_STATISTICS"), JLabel.CENTER);
	title.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

    }

    /**
     * Connects to the EJB container and fills the EJB tab, with a wait cursor for the whole call.
     */
    private void populateEjbPanels() {

	Cursor cursor0 = this.getCursor();
	this.setCursor(new Cursor(getCursor().WAIT_CURSOR));


	// An existing tool is reconnected and its data panel cleared; if the connector cannot be set
	// up the method returns early with ejbTreeInPlace unchanged, so the next tab visit tries
	// again.
	if(ejbSupport != null) {
	    ((CLI_MBeanGatherer)ejbSupport.getGatherer()).cleanup();
	    if(!ejbSupport.getGatherer().setupConnector()) {
		setCursor(cursor0);
		return;
	    }
	    ejbSupport.changeRootContext();
	    ejbDataPanel.removeAll();
	    ejbDataPanel.repaint();
	}
	else {
	    // On the first call a new gatherer must report a connection before the tool is created and
	    // placed in the tree panel.
	    MBeanGatherer gatherer = new CLI_MBeanGatherer();
	    if(!gatherer.connectionEstablished()) {
		setCursor(cursor0);
		return;
	    }
	    ejbSupport = new MBeanTool(gatherer);
	    ejbTreePanel.add(ejbSupport, BorderLayout.CENTER);
	    ejbTreePanel.repaint();
	}
	// Statistics are collected on a separate thread so the cursor and panel return while data
	// loads.
	new EJBThread(ejbSupport).start();

	JTabbedPane p = new JTabbedPane();

	// A right click refills the table model of the selected MBean panel under a wait cursor; a tab
	// that is not an MBean panel, such as the placeholder, raises a ClassCastException that is
	// ignored, and finally restores the cursor.
	p.addMouseListener(new MouseAdapter(){
	    public void mousePressed(MouseEvent e) {
		Cursor cursor0 = null;
		if(SwingUtilities.isRightMouseButton(e)) {
		    cursor0 = getCursor();
		    setCursor(new Cursor(getCursor().WAIT_CURSOR));
		}

		try{
		    JTabbedPane pane = (JTabbedPane)e.getSource();
		    MBeanPanel panel = (MBeanPanel)pane.getSelectedComponent();
		    if(panel != null) {
			MBeanAttributesTable t = panel.getTable();
			EJBTableModel model = (EJBTableModel)t.getModel();
			if(model == null) {
			    if(SwingUtilities.isRightMouseButton(e))
				setCursor(cursor0);
			    return;
			}

			if(SwingUtilities.isRightMouseButton(e))
			    model.fillData();

		    }
		} catch(ClassCastException cce) {}
		finally{
		    if(SwingUtilities.isRightMouseButton(e))
			setCursor(cursor0);
		}
	    }
	});
	// The tool gets the new tab pane; until it adds tabs, the placeholder tab with an empty title
	// shows an initializing message.
	ejbSupport.setDataPanel(p);

	//
	Box dummyBox = Box.createHorizontalBox();
	dummyBox.setBackground(Color.white);
	dummyBox.add(Box.createHorizontalGlue());
	JLabel dummyLabel = new JLabel(NbBundle.getBundle(TransactionView.class).getString("INITIALIZING_DATA"));

	dummyBox.add(dummyLabel);
	dummyBox.add(Box.createHorizontalGlue());
	p.addTab("", dummyBox);
	//

	ejbDataPanel.add(p, BorderLayout.CENTER);
	// Set only after a successful connection, which stops the EJB tab listener from repopulating.
	ejbTreeInPlace = true;

	this.setCursor(cursor0);

    }

    /**
      This method shows the data && similar things based on which node is selected
      */
    public void displayTransaction(org.openide.nodes.Node node) {

	// Null is ignored; only transaction and nested nodes become the selection, and any other node
	// clears it.
	if(node == null) return;

	if (node instanceof TransactionNode || node instanceof NestedNode) {
	    try {
		selected = (org.openide.nodes.AbstractNode)node;
		servletDisplay.setData(selected);

		String parentName = node.getParentNode().getName();
		// A node under the current-transactions parent, named "CURRNODE", can use the run-times
		// tab; for any other parent that tab is disabled and the details tab is shown.
		if(parentName.equals("CURRNODE")) {
		    dataTabbedPane.setEnabledAt(1, true);
		}
		else {
		    dataTabbedPane.setEnabledAt(1, false);
		    dataTabbedPane.setSelectedIndex(2);
		}


	    } catch (ClassCastException ex) {
		selected = null;
		selectNode(null);
	    }

	} else {
	    selected = null;
	    selectNode(null);
	}

	// Refreshes the active detail tab for the new selection, or with a null record after clearing.
	showData();
    }

    public void saveTransaction(org.openide.nodes.Node[] nodes) {

	if(nodes == null || nodes.length == 0) return;

	// After the controller saves, the selection is cleared and the active detail tab is blanked.
	controller.saveTransaction(nodes);
	selected = null;
	selectNode(null);
	showData();
    }


    public void editTransaction(org.openide.nodes.Node node) {
	// Editing only goes ahead when the server check with true succeeds; the node is then cast to
	// TransactionNode.
	if(!controller.checkServer(true)) return;
	selected = (TransactionNode)node;
	editData();
    }


    /**
      Tracks the selected data tab and refreshes the display.
      */
    public void stateChanged(ChangeEvent e) {

	// Called only by the detail tab pane; it records the selected index as displayType and redraws
	// that display.
	setName(NbBundle.getBundle(TransactionView.class).getString("MON_Title"));

	JTabbedPane p = (JTabbedPane)e.getSource();
	displayType = p.getSelectedIndex();
	showData();

    }	
    /**
      Shows the data, decides what to show based on which tab index is active
      */
    void showData()
    {
	// The record is fetched only for a non-null selection, and any failure is printed and leaves a
	// null record. Only the display of the active tab is filled: displayType 2 sends it to the
	// session display, and the other tabs keep their old data until selected.
	DataRecord dr = null;
	try {
	    if(selected != null)
		dr = controller.getDataRecord(selected);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}	
	if(displayType == 0) {
	    requestDisplay.setData(dr);
	}
	else if(displayType == 1) {
	    cookieDisplay.setData(dr);
	}
	else if(displayType == 2) {
	    sessionDisplay.setData(dr);
	}
	else if(displayType == 3) {
	    contextDisplay.setData(dr);
	}
	else if(displayType == 4) {
	    clientDisplay.setData(dr);
	}
	else if(displayType == 5) {
	    headerDisplay.setData(dr);
	}

	//
	repaint();

    }
    /**
       Lets the user edit the parameters of the transaction    
    */
    void editData() {
	// Does nothing unless the selection is a TransactionNode. The edit panel is created once and
	// given fresh data on every call.
	if(selected == null) return;
	if(!(selected instanceof TransactionNode)) return;
	//
	MonitorData md = null;
	try {
	    md = controller.getMonitorData((TransactionNode)selected, false, false);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}	
	if(editPanel == null) {
	    editPanel = new EditPanel(md);
	}
	editPanel.setData(md);
	editPanel.showDialog();
    }

    public void propertyChange(PropertyChangeEvent evt) {

	setName(NbBundle.getBundle(TransactionView.class).getString("MON_Title"));

	// Only the explorer manager's selectedNodes event matters, and only a single new node is
	// shown; multi-node selections leave the display alone, and any failure clears it.
	if (evt.getPropertyName().equals("selectedNodes") && evt.getNewValue() instanceof Node[]) {
	    try {
		Node[] ns = (Node[]) evt.getNewValue();
		Node[] old_ns = (Node[]) evt.getOldValue();
		// The old and new arrays are compared by reference, so equal contents in a new array still
		// count as a change.
		if(ns != old_ns) {
		    if (ns.length == 1) {
			displayTransaction(ns[0]);
		    }
		}
	    } catch (Exception e) {
		selected = null;
		showData();
	    }

	}
    }


    /**
     * Clears the selection and sends a null record to the active detail tab.
     */
    public void blank() {
	selected = null;
	selectNode(null);
	showData();
    }

    public void paint(Graphics g) {

	//font check
	if(fontChanged) {
	    super.paint(g);
	    return;
	}

	FontMetrics fm = g.getFontMetrics(getFont());
	fontChanged = false;

	// The title width is padded by 10 percent. With a 300-pixel title this gives 330, above the
	// 250 default, so the factor is 1.32: logD becomes 330 by 528 and dataD about 958 by 642.
	double logWidth = fm.stringWidth
	    (NbBundle.getBundle(TransactionView.class).getString("MON_Transactions_27")) * 1.1;

	if(logWidth > logD.getWidth()) {

	    double factor = logWidth/logD.getWidth();
	    logD.setSize(logWidth,  factor*logD.getHeight());
	    dataD.setSize(factor*dataD.getWidth(),  factor*dataD.getHeight());

	}
	logPanel.setPreferredSize(logD);
	dataPanel.setPreferredSize(dataD);
	method_splitPane.resetToPreferredSizes();
	method_splitPane.setDividerLocation((int)logD.getWidth());


	// Walks up the parents to the first JFrame and packs it around the new sizes; without a JFrame
	// the walk reaches a null parent, and the exception is swallowed. This branch returns without
	// calling super.paint.
	try {
	    Container o = getParent();
	    while(true) {
		if(o instanceof JFrame) {
		    JFrame parent = (JFrame)o;
		    parent.pack();
		    return;
		}
		else
		    o = o.getParent();
	    }
	}
	catch(java.lang.Throwable t) {
	}

    }
    /**
     * Builds the methods tab's deployment tree for the current instance under a wait cursor.
     */
    private void connectMenuActionPerformed() {

	Cursor cursor0 = this.getCursor();

	this.setCursor(new Cursor(getCursor().WAIT_CURSOR));

	// need to create tree model and set it to the model to the JTree
	javax.swing.tree.DefaultTreeModel model = null;
	try{
	    // No model is fetched without a current instance, which leads to the "not available" label
	    // below.
	    if(currentInstance != null)
		model = AppDiscovery.getJ2EETreeModel();
	    if(model != null) {
		J2EEDeploymentTree newtree = new J2EEDeploymentTree(model, false);
		// The new tree replaces the old one only when there is none yet or the old tree reports
		// that an update is needed; the old tree's instrumentation is copied across first, so
		// choices survive the rebuild.
		if(j2eeTree == null || j2eeTree.isUpdateNeeded(newtree)) {
		    //need to remove all components
		    discoveryPanel.removeAll();

		    if(j2eeTree != null) newtree.setInstrumentation(j2eeTree);
		    newtree.setInstrumentationListener(this);
		    j2eeTree = newtree;


		    discoveryPanel.add(new javax.swing.JScrollPane(j2eeTree), BorderLayout.CENTER);
		    discoveryPanel.revalidate();


		}
		// Set only when a model was obtained; the label branch and a discovery failure leave it
		// false, so selecting the tab again retries.
		appTreeInPlace = true;
	    }
	    else {
		discoveryPanel.add(BorderLayout.CENTER, new JLabel(NbBundle.getBundle(TransactionView.class).getString("TREE_NOT_AVAILABLE")));
	    }
	}
	catch(AppDiscoveryException e) {
	    e.printStackTrace();
	    model = null;
	}


	this.setCursor(cursor0);
    }
    private void log(String s) {
	// Writes a message prefixed with the class name to standard output.
	System.out.println("TransactionView::"+s);
    }

    /**
      Filters saved method trace files.
    */
    static class MethodFileFilter extends FileFilter {
	//Accept all directories and all .mtd files.
	public boolean accept(File f) {
	    // Directories stay visible for navigation; the suffix test is case-sensitive, so "run.MTD"
	    // is hidden.
	    if (f.getName().endsWith(".mtd") || f.isDirectory()) {
		return true;
	    }
	    return false;
	}
	public String getDescription() {
	    return "*.mtd";
	}
    }

    /**
     * Reads a saved call tree from the file into a fresh tree and shows it in its own window; any
     * failure is silently ignored.
     */
    private void openBytecodeDisplay(final String treefile) {
	try{
		File infile = new File(treefile);
		RandomAccessFile raf = new RandomAccessFile(infile, "r");
		CallTree tree = new CallTree(1);
		tree.readTree(raf);
		raf.close();

		JComponent bytepanel = new CallTreeDisplay(tree);

		// The trace window is never persisted, can always close and has its own help topic.
		TopComponent treeComponent =
			new TopComponent() {
			  // not persisted by the window system
			  public int getPersistenceType () {
			    return TopComponent.PERSISTENCE_NEVER;
			  }
			  public boolean canClose(Workspace workspace,
                                                  boolean last) {
			    return true;
			  }
			  public HelpCtx getHelpCtx () {
			     return new HelpCtx ("USING_PROFILER_BYTECODE_MONITOR");
			  }
			};
			// The window title is the text after the last separator, so "/traces/run1.mtd" gives
			// "run1.mtd"; with no separator the whole path is used.
			int i = treefile.lastIndexOf(File.separatorChar) + 1;
			String title = treefile.substring(i);
			treeComponent.setName(title);
			treeComponent.setDisplayName(title);
			treeComponent.setLayout(new BorderLayout());
			treeComponent.add(bytepanel, BorderLayout.CENTER);
			treeComponent.open();

	 }catch(Exception e) { }

    }

    private void saveBytecodeDisplay(final String treefile) {
	try{
	    File infile = new File(treefile);
	    if(infile.exists()) {
		// Only an explicit No stops an overwrite; Yes or closing the question goes on to write.
		int ic = JOptionPane.showConfirmDialog (null,
			NbBundle.getBundle(TransactionView.class).getString("FILE_EXISTS")+treefile+"\n"+
			NbBundle.getBundle(TransactionView.class).getString("OVERWRITE_QUESTION"),
			NbBundle.getBundle(TransactionView.class).getString("SAVE_TITLE"), 
			JOptionPane.YES_NO_OPTION);

		if(ic == JOptionPane.NO_OPTION) return;
	    }

	    // Writes the trace currently shown; any failure, including having no trace yet, ends in an
	    // error dialog.
	    RandomAccessFile raf = new RandomAccessFile(infile, "rw");
	    bytecodeCallTree.writeTree(raf);
	    raf.close();

	}catch(Exception e) { 
	    JOptionPane.showMessageDialog
		    (null, NbBundle.getBundle(TransactionView.class).getString("UNABLE_TO_WRITE_FILE"), 
		    NbBundle.getBundle(TransactionView.class).getString("ERROR"), JOptionPane.ERROR_MESSAGE);
	}


    }

    /**
     * Raises the merge flag and then sends the same request as a single trace; setBytecodeDisplay
     * reads the flag when the reply arrives.
     */
    private void requestAggregateBytecodeDisplay() {
	aggregateBytecode = true;
	requestBytecodeDisplay();
    }

    private void requestBytecodeDisplay() {
	// Queues the trace marker; the server exchange collects it with the rest of the batch through
	// getServerRequestObjects.
	addServerRequestObject("__TRACE__");

    }
    public void setBytecodeDisplay(java.io.DataInput dis) throws java.io.IOException {
	CallTree sentTree = null;
	// When aggregating onto an existing tree, the reply is read into a tree built from that tree;
	// otherwise it is read into a fresh one.
	if(aggregateBytecode && bytecodeCallTree != null)
	    sentTree = new CallTree(bytecodeCallTree);
	else sentTree = new CallTree(1);
	sentTree.readTree(dis);
	// A reply without entry points only warns; the early return leaves the shown tree and
	// aggregateBytecode unchanged.
	if(sentTree.getNumberOfEntryPoints() == 0) {
	    JOptionPane.showMessageDialog
	      (null, NbBundle.getMessage(TransactionView.class,"EMPTY_TRACE_MSG"),
	      NbBundle.getMessage(TransactionView.class,"EMPTY_TRACE_TITLE"),
	      JOptionPane.WARNING_MESSAGE);
	    return;
	}

	// Aggregation adds the reply to the existing tree, or takes it as the tree when there is none;
	// a plain request replaces the tree.
	if(aggregateBytecode) {
	    if(bytecodeCallTree == null) bytecodeCallTree = sentTree;
	    else bytecodeCallTree.add(sentTree);
	}
	else bytecodeCallTree = sentTree;

	// A tree without active nano timers is still shown after the warning.
	if(!bytecodeCallTree.isNanoTimersActive()) {
	    JOptionPane.showMessageDialog
	      (null, NbBundle.getMessage(TransactionView.class,"NANO_TIMER_MSG"),
	      NbBundle.getMessage(TransactionView.class,"NANO_TIMER_TITLE"),
	      JOptionPane.WARNING_MESSAGE);
	}

	aggregateBytecode = false;

	JComponent ctdisplay = new CallTreeDisplay(bytecodeCallTree);

	// The right panel is rebuilt from scratch each time: title above, new call-tree display in the
	// centre, sized like the detail tabs.
	bytecodePanel.removeAll();
	JLabel bytecodeTitle = new JLabel(NbBundle.getBundle(TransactionView.class).getString("MON_Bytecode_title"), JLabel.CENTER);
	bytecodeTitle.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
	bytecodePanel.add(BorderLayout.NORTH, bytecodeTitle);
	ctdisplay.setPreferredSize(tabD);
	ctdisplay.setMaximumSize(tabD);
	bytecodePanel.add(BorderLayout.CENTER, ctdisplay);
	bytecodePanel.revalidate();
	
    }


    public synchronized void clearServerRequestObjects() {
	// Drops any pending requests by starting a new queue.
	serverRequestObjects = new Vector();
    }
    public synchronized java.util.Vector getServerRequestObjects() {
	// Swaps in an empty queue under the lock, so the caller gets everything queued so far and
	// later additions go into the next batch.
	Vector tmp = serverRequestObjects;
	serverRequestObjects = new Vector();
	return tmp;
    }
    public synchronized void addServerRequestObject(Object o) {
	serverRequestObjects.add(o);
    }


    /**
     * Returns the instance with the given name, creating and registering it when it is new.
     */
    public ServerInstance addServerInstance(String inst) {

	ServerInstance instance = null;
	// check if the instance is already being watched
	for( int i=0; i<serverInstances.size() && instance == null; i++) {
	    if(((ServerInstance)serverInstances.elementAt(i)).getName().equals(inst)) {
		instance = (ServerInstance) serverInstances.elementAt(i);
		instance.setConnected(true);
		if(instance == currentInstance) {
		    clearServerRequestObjects();
		    addServerRequestObject(instance.getInstrumentationObject());
		}
	    }
	}

	// if instance is new, add it to the vector of serverInstances
	if(instance == null) {
	    instance = new ServerInstance(inst);
	    // Connection loss and recovery change the buttons and show a message only for the current
	    // instance; others change nothing here.
	    instance.addServerConnectionListener(new ServerInstance.ServerConnectionListener() {
		public void ServerConnectionLost(ServerInstance instance) {
		    if(instance == currentInstance) {
			JOptionPane.showMessageDialog(null, NbBundle.getMessage
			  (TransactionView.class,"SERVER_CONNECTION_LOST")+" "+instance.getInstanceName());
			enableButtonsBasedOnConnection(false);
		    }
		}
		public void ServerReconnected(ServerInstance instance) {
		    if(instance == currentInstance) {
			JOptionPane.showMessageDialog(null, NbBundle.getMessage
			  (TransactionView.class,"SERVER_CONNECTION_FOUND")+" "+instance.getInstanceName());
			enableButtonsBasedOnConnection(true);
		    }
		}
	    });
	    serverInstances.addElement(instance);
	    // Verification starts only for a newly created instance, after the listener is attached.
	    instance.startVerification();
	}
	return instance;
    }

    public synchronized void checkCurrentInstance(ServerInstance instance) {
	// The instance count is taken, then the thread sleeps 510 ms while holding this object's lock,
	// which also blocks the synchronized queue methods. It goes on only if no instance was added
	// during the pause.
	int n = serverInstances.size();
	try{
	    Thread.sleep(510);
	}catch(InterruptedException ie) { }
	if(serverInstances.size() == n) {
	    // The user is asked to choose only when there is no connected current instance and the
	    // given instance is not already current; a choice rebuilds the method tree and repopulates
	    // the EJB panels.
	    if( (currentInstance == null || !currentInstance.isConnected()) && currentInstance != instance) {

	    servletOverviewPanel.notifyOfServer();
		//choose appropriate instance here
		AppServerConnectionDialog cd = new AppServerConnectionDialog(currentInstance, serverInstances);
		if(!cd.wasCancelled()) {
		    ServerInstance setInstance = cd.getInstance();
		    if(setInstance != currentInstance) {
			setCurrentServerInstance(setInstance);
			connectMenuActionPerformed();
			// Stored instrumentation is reapplied only after switching to a different instance.
			if(currentInstance.getInstrumentationObject() != null)
			    j2eeTree.setInstrumentation((java.util.Properties)currentInstance.getInstrumentationObject());

		    }
		    else {
			connectMenuActionPerformed();
		    }
		    populateEjbPanels();
		}

	    }
	}
    }

    private void setUpFocus() {
	int index = tpane.getSelectedIndex();
	// Asks for keyboard focus for this panel.
	grabFocus();
    }

    public void setCurrentServerInstance(ServerInstance instance) {

	// The instance's "server-xml" value is copied into the shared global properties; Properties
	// rejects a null value with an exception.
	currentInstance = instance;
	java.util.Properties p = instance.getProperties();
	globalProps.setProperty("server-xml", p.getProperty("server-xml"));
	enableButtonsBasedOnConnection(true);

    }
    public ServerInstance getCurrentServerInstance() {
	return currentInstance;
    }
    private int numberOfConnectedInstances() {

	// Counts the instances that currently report a connection.
	int n = 0;
	for(int i=0; i<serverInstances.size(); i++) {
	    if(((ServerInstance)serverInstances.elementAt(i)).isConnected())
		n++;
	}
	return n;
    }
    public ServerInstance getServerInstance(int id) {

	// Linear search by id; null when no instance has it.
	for(int i=0; i<serverInstances.size(); i++) {
	    ServerInstance instance = (ServerInstance)serverInstances.elementAt(i);
	    if(instance.getId() == id) return instance;
	}
	return null;
    }

    private void enableButtonsBasedOnConnection(boolean connected) {
	if(connected) {
	    applyInstrumentationButton.setEnabled(true);
	    loadGenButton.setEnabled(true);
	    methodGenLoadButton.setEnabled(true);
	    ejbGenLoadButton.setEnabled(true);

	    // The connected branch reads the current instance, which must be set; trace buttons are
	    // enabled only when its instrumentation holds the value "true", and are otherwise left as
	    // they were.
	    java.util.Properties props = (java.util.Properties)currentInstance.getInstrumentationObject();
	    if(props != null && props.containsValue(String.valueOf(true))) {
		getMethodTraceButton.setEnabled(true);		
		aggregateMethodTraceButton.setEnabled(true);		
	    }

	}
	else {
	    // Disconnected disables instrumentation, load and both trace buttons.
	    applyInstrumentationButton.setEnabled(false);
	    loadGenButton.setEnabled(false);
	    methodGenLoadButton.setEnabled(false);
	    ejbGenLoadButton.setEnabled(false);
	    getMethodTraceButton.setEnabled(false);
	    aggregateMethodTraceButton.setEnabled(false);
	}
	// the load generator buttons stay enabled regardless of the connection
	loadGenButton.setEnabled(true);
	methodGenLoadButton.setEnabled(true);
	ejbGenLoadButton.setEnabled(true);

    }

    /**
     * Instrumentation changes from the deployment tree need no action here.
     */
    public void instrumentationChanged() { }

    /**
     * The window system never stores this view, which matches writeReplace returning null.
     */
    public int getPersistenceType() { return TopComponent.PERSISTENCE_NEVER; }

}
