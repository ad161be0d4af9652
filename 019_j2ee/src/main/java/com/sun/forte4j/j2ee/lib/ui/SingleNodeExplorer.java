package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.accessibility.Accessible;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerActions;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/** 
 A TopComponent object.
 */
public class SingleNodeExplorer extends TopComponent implements Accessible {

    private SingleNodeExplorerPanel snexpPanel;
    private Node myNode;
    private String myTitle;
    private ExplorerPanel exp;
    private LocationInfoPanel infoPanel;
    private static final int TRACE_DEBUG_LEVEL = 100;
    

    /** Creates new SingleNodeExplorer */
    public SingleNodeExplorer() {
        exp = new ExplorerPanel();

        // ok now before we add it any listeners, make sure we
        //hook up to a manager. In this case we hook up to our selves
        ExplorerActions expActions = new ExplorerActions();
    	expActions.attach(exp.getExplorerManager());
    }
    
    /** Creates a SingleNodeExplorer showing the given node.
     * @param title title used for the location border and the mode
     * @param theNode node to use as root context for node/file explorer
     */
    public SingleNodeExplorer(String title, Node theNode) {
	super(
	    theNode.getCookie(DataObject.class));
        // Node and title must be set before open() below, because open(Workspace) returns early
        // without myNode and builds the mode name from myTitle.
        myNode = theNode;
        myTitle = title;

        // add the components to be displayed
        setLayout(new BorderLayout());
        exp = new ExplorerPanel();
        infoPanel = new LocationInfoPanel();

        // ok now before we add it any listeners, make sure we
        //hook up to a manager. In this case we hook up to our selves
        ExplorerActions expActions = new ExplorerActions();
    	expActions.attach(exp.getExplorerManager());
    	    
        // now that we have the manager plugged into everything
        //add our node explorer panel where the guts are going to be
        snexpPanel = new SingleNodeExplorerPanel(myNode, exp);

        add(snexpPanel, BorderLayout.CENTER);
        add(infoPanel, BorderLayout.SOUTH);

	// show the info about this node's location
	infoPanel.showInfo(theNode);

	// set the name to be the filename
        setName(myNode.getCookie(DataObject.class)
		.getName());

        // open the TopComponent
	open();

	// add our propertychange listener so we can set the same activated
	//nodes on our TC as whatever is selected in our embedded explorer panel.
	exp.getExplorerManager().addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
	        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
	            setActivatedNodes();
	        }
	    }
	});
	// The initial selection was made in SingleNodeExplorerPanel before the listener existed, so it
	// is copied over once by hand.
	setActivatedNodes(exp.getExplorerManager().getSelectedNodes());
	
	requestFocus();
    }

    
    /** Sets the node as activated node */
    protected void setActivatedNodes() {
      setActivatedNodes(exp.getExplorerManager().getSelectedNodes());
    }

    /**
     * Picks the AWT component inside the SingleNodeExplorer that should
     * receive focus.
    */
    public void requestFocus () {
	// The component itself is asked first, then focus is passed down to the tree inside the panel.
	super.requestFocus ();
	snexpPanel.requestFocus ();
    }

  /**
   * Opens the TopComponent. The mode name is made unique unless an
   * existing mode with that name has no opened components. This allows
   * multiple SingleNodeExplorer objects to be opened and then dragged
   * around without interfering with each other.
   */
    public void open(Workspace workspace) {
	if (isOpened()) {
	    return;
	}
    if( workspace == null ) {
        workspace = WindowManager.getDefault().getCurrentWorkspace();
    }
	// Without a node or its DataObject there is no mode name to build, so the component is left
	// unopened. This is always the case after the no-argument constructor.
	if(myNode == null) {
        return;
    }
	DataObject dob =
	    myNode.getCookie(DataObject.class);
	String formName = null;
	if(dob != null) {
	    formName = myTitle + " " + dob.getName();
	} else {
	    return;
	}
    
    String modeName = formName;
    int modeVar = 0;
	Mode mode = workspace.findMode(modeName);
	// Reuse a mode with this name only when none of its components is open (an empty mode counts).
	// Otherwise try the next suffixed name, e.g. "Title Foo" is busy, so "Title Foo_1", then
	// "Title Foo_2", until a free mode or an unused name is found.
	while(mode != null) {
	    TopComponent[] comps = mode.getTopComponents();
	    int i = 0;
	    while(i < comps.length) {
		if(comps[i].isOpened()) {
	            break;
		}
		i++;
	    }
	    if(i == comps.length) {
		mode.dockInto(this);
	        break;
	    }
	    modeName = formName + "_" + ++modeVar;
	    mode = workspace.findMode(modeName);
	}
	// Null here means the loop ran out of existing names without docking, so a fresh mode is
	// created under the last name tried.
	if(mode == null) {
	    mode = workspace.createMode(modeName, myTitle, null);
	    mode.dockInto(this);
	}
	super.open(workspace);
    }


     private class LocationInfoPanel extends JPanel {
	JLabel label1, label2, fsLabel, packLabel;
	JButton showButton;
	private FileSystem fileSys = null;
	private String path = null;
	private String nodeName = null;

	public LocationInfoPanel() {
	    setLayout(new BorderLayout(4, 0));
	    JPanel leftPanel = new JPanel();
	    JPanel centerPanel = new JPanel();
	    leftPanel.setLayout(new GridLayout(2, 1));
	    label1 = new JLabel(NbBundle.getMessage(getClass(), "TXT_File_System"));
	    label2 = new JLabel(NbBundle.getMessage(getClass(), "TXT_Path"));
	    // Captions and button stay hidden until showInfo finds a DataObject.
	    label1.setVisible(false);
	    label2.setVisible(false);
	    leftPanel.add(label1);
	    leftPanel.add(label2);
	    centerPanel.setLayout(new GridLayout(2, 1));
	    fsLabel = new JLabel();
	    fsLabel.setForeground(SystemColor.controlText);
	    packLabel = new JLabel();
	    packLabel.setForeground(SystemColor.controlText);
	    label1.setLabelFor(fsLabel);
	    label2.setLabelFor(packLabel);
	    centerPanel.add(fsLabel);
	    centerPanel.add(packLabel);
	    showButton = new JButton(
			NbBundle.getMessage(getClass(), "TXT_Show_In_Explorer"));
	    showButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Show_in_Explorer_Mnemonic").charAt(0));
	    showButton.setMargin(new Insets(4, 4, 4, 4));
	    showButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    showInExplorer();
		}
	    });
            showButton.getAccessibleContext().setAccessibleDescription(
                        NbBundle.getMessage(getClass(), "ACS_ShowBtnDesc")); // NOI18N
		   
	    showButton.setVisible(false);
	    add(leftPanel, BorderLayout.WEST);
	    add(centerPanel, BorderLayout.CENTER);
	    add(showButton, BorderLayout.EAST);
	    setBorder(new CompoundBorder(
		new TitledBorder(
		    new CompoundBorder(
			new EmptyBorder(0, 4, 4, 4),
			new EtchedBorder()),
			NbBundle.getMessage(getClass(), "TXT_Location", myTitle)),
		new EmptyBorder(-2, 4, 4, 3)));
	 }

	public void showInfo(Node node) {
	    // A null node, or one without a DataObject, shows empty filesystem and path text.
	    String fsName = "", pkgName = "";
	    if(node != null) {
	        nodeName = node.getName();
		fileSys = null;
		DataObject obj =
		    node.getCookie(DataObject.class);
		if(obj != null) {
	            FileObject folder = (obj.getPrimaryFile()).getParent();
	            // With no parent folder, fileSys stays null and path keeps whatever it held
	            // before.
	            if(folder != null) {
	        	try {
		    	    fileSys = folder.getFileSystem();
		    	    fsName = fileSys.getDisplayName();
		    	    // The trailing "/" keeps path non-empty even for the root folder, e.g. package
		    	    // "com/foo" gives "com/foo/".
		    	    pkgName = folder.getPackageName('/') + "/";
		    	    path = pkgName;
	        	} catch(FileStateInvalidException ex) {
		    	    fsName = "NO_FILESYSTEM";
		    	}
		    }
		    label1.setVisible(true);
		    label2.setVisible(true);
		    showButton.setVisible(true);
		    showButton.setEnabled(true);
		}
            } else {
		nodeName = null;
		fileSys = null;
		label1.setVisible(false);
		label2.setVisible(false);
		showButton.setVisible(false);
            }
	    fsLabel.setText(fsName);
	    packLabel.setText(pkgName);
	}

	private void showInExplorer() {
	    // Both are needed for the lookup; they are set only by showInfo with a resolvable folder.
	    if(fileSys == null || nodeName == null) {
	        return;
	    }
	    ExplorerPanel ep = UtilityMethods.getFilesystemsPanel();
	    boolean foundAndSelected = false;
	    if(ep != null) {
	        ExplorerManager em = ep.getExplorerManager();
	        Node node = findNodeInRepository();
	        if(node != null) {
		    try {
			em.setSelectedNodes(new Node[]{node});
		    	ep.open();
		    	ep.requestFocus();
			foundAndSelected = true;
		    } catch (PropertyVetoException ex) {
			ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
		    }
		}
	    }
	    // Disabling stops repeated clicks from showing the same failure again; the next showInfo
	    // with a DataObject re-enables it.
	    if(!foundAndSelected) {
		showButton.setEnabled(false);
	    }
	}

	private Node findNodeInRepository() {
	    Node rootNode = RepositoryNodeFactory.getDefault().repository(DataFilter.ALL);
	    Node node = null;
	    // filesystem level
	    Node [] nodes = rootNode.getChildren().getNodes();
	    String filesysName = fileSys.getDisplayName();
	    if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL, 
					  "SingleNodeExplorer: " + 
					  "number of mounted filesystems=" + 
					  nodes.length +
					  ", search for filesystem=" + 
					  filesysName);
	    // Filesystems are matched by display name only; with duplicate names the first one listed
	    // wins.
	    for(int i = 0; i < nodes.length; i++) {
		if(nodes[i].getDisplayName().equals(filesysName)) {
		    node = nodes[i];
		    if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL,
					  "SingleNodeExplorer: " + 
					  "found matching filesystem:" +
					  node);
		    break;
		}
	    }
    
	    // no FileSystem node with this name in the source tree
	    if(node == null) {
		DialogDisplayer.getDefault().notify(
		    new NotifyDescriptor.Message(NbBundle.getMessage(
			getClass(), 
			"NoSuchFileSystem_msg", 
			filesysName), 
			NotifyDescriptor.ERROR_MESSAGE));
		return null;
	    }

	    // package level
	    if(path != null && !path.equals("")) {
	        if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 
					LogFlags.DBG_UI, 
					TRACE_DEBUG_LEVEL,
					"    Looking for path:" + 
					path + 
					" within above filesystem.");
	        StringTokenizer pathItems = new StringTokenizer(path, "/");
	        // Each "/" segment must be a child of the previous node; a missing segment leaves node
	        // null and ends the walk. A path of "/" (root folder) has no tokens and stays at the
	        // filesystem node.
	        while(node != null && pathItems.hasMoreTokens()) {
		    node = node.getChildren().findChild(pathItems.nextToken());
	        }
	    }

	    if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL, 
					  "    Found matching path within filesystem=" + 
					  node);

	    // now have package node, look for node with same name and type
	    if(node != null) {
		Children ch = node.getChildren();
		// The result is discarded; the call is made only for its effect on ch before its nodes are
		// read.
		ch.findChild("fake name");
		Node [] kids = ch.getNodes();
		if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL, 
					  "    Number of children of matching node=" + 
					  kids.length);
	        for(int i = 0; i < kids.length; i++) {
		    if(nodeName.equals(kids[i].getName()) && 
					nodesAreSameType(kids[i], myNode)) {
			node = kids[i];
			if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL, 
					  "    Found matching node within path=" + 
					  node);
			break;
		    }
		}

		// found a node with the same name, make sure it is a data file,
	        // otherwise search for another matching name.
		if(node != null) {
		    DataObject obj =
		    node.getCookie(DataObject.class);
		    if(obj == null || foundInvalidFolder(obj)) {

			// matching node was a folder
			if(obj != null) {
			    if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					  TRACE_DEBUG_LEVEL, 
					  "    Matching node" + 
					  " was a folder: " + 
					  obj.getClass().getName() + ". Still searching...");
			}
            
			// search for another matching filename.
			Node nod;
			Enumeration enumeration = ch.nodes();
			node = null;
			while(enumeration.hasMoreElements()) {
			    nod = (Node) enumeration.nextElement();
                if(nod.getName().equals(nodeName)) {
	    		    obj =
		    	    nod.getCookie(DataObject.class);
	    	        if(obj != null) {
                        if(obj.getPrimaryFile().isData()) {
                            node = nod;
                            if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 
						LogFlags.DBG_UI,
						TRACE_DEBUG_LEVEL, 
						"    Found another matching filename=" + 
						node);
                            break;
						}
		        	}
	    	    }
	    	}
	    }
	}
	    }
	return node;
    }

    private boolean foundInvalidFolder(DataObject obj) {
        boolean retVal = false;
        // Non-folders are never invalid. Folders are invalid unless their DataObject is one of the
        // two web module classes named below.
        if(obj.getPrimaryFile().isFolder()) {
            // we do not want to select an invalid folder node
            if((obj.getClass().getName().equals("org.netbeans.modules.web.context.WebInfObject") ||
                obj.getClass().getName().equals("org.netbeans.modules.web.context.WebContextObject"))) {
                // it is ok to receive a folder for a webmodule, i.e. web or web-inf
                retVal = false;
                if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
                              TRACE_DEBUG_LEVEL, 
                              "    Matching node was a folder, but that is valid for a Web Module");
            } else {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
    *
    * Returns true if the node delegates of the DataObjects of nodeA and
    * nodeB are of the same class.
    *
    */
    private boolean nodesAreSameType(Node nodeA, Node nodeB) {

	DataObject nodeAdo = nodeA.getCookie(DataObject.class);
	DataObject nodeBdo = nodeB.getCookie(DataObject.class);

        Node nodeA2 = nodeAdo.getNodeDelegate();
        Node nodeB2 = nodeBdo.getNodeDelegate(); 

	if( LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,
					      TRACE_DEBUG_LEVEL, 
					      "    nodesAreSameType comparing " +
					       nodeA2.getClass().toString() + " with " + nodeB2.getClass().toString());
	// Class names are compared as strings, so delegates of same-named classes from different
	// loaders count as the same type.
	return nodeA2.getClass().toString().equals(nodeB2.getClass().toString());
    }
    
   } 


    /** 
     * panel for showing groups of Node headers in a tree/table view.  Used by SingleNodeExplorer.
     */

   public class SingleNodeExplorerPanel extends JPanel {
       private static final int DEF_INSET = 7;
       private BeanTreeView reposTree;

       public SingleNodeExplorerPanel(Node n, ExplorerPanel expPan) {
           initComponents(n, expPan);
       }

       private void initComponents(Node rootNode, ExplorerPanel exp) {
	   
           setBorder(new EmptyBorder(DEF_INSET, DEF_INSET, DEF_INSET, DEF_INSET));
           setLayout(new BorderLayout(0, DEF_INSET));
           // The root context must be set before selecting, since the manager only accepts nodes
           // under its root; the IllegalArgumentException catch covers a rejected node.
           exp.getExplorerManager().setRootContext(rootNode);
           exp.setLayout(new BorderLayout());
           reposTree = new BeanTreeView();
           reposTree.setPopupAllowed(true);
           reposTree.setDefaultActionAllowed(true);
           reposTree.getAccessibleContext().setAccessibleName(
                        NbBundle.getMessage(getClass(), "ACS_SingleNodeTreeName")); // NOI18N
           reposTree.getAccessibleContext().setAccessibleDescription(
                        NbBundle.getMessage(getClass(), "ACS_SingleNodeTreeDesc")); // NOI18N
	   
           exp.add(reposTree, BorderLayout.CENTER);
	   

           // select the node we were given
           if(rootNode != null) {
               try {
                   exp.getExplorerManager().setSelectedNodes(new Node [] { rootNode } );
               } catch(java.beans.PropertyVetoException pve) {
                   System.out.println("Can't set nodes on SingleNodeExplorer: " + pve);
               } catch(IllegalArgumentException iae) {
                   System.out.println("Can't set nodes on SingleNodeExplorer: " + iae);
               }
           }
	   
           add(exp, BorderLayout.CENTER);


       }
       
       /**
        * Picks the BeanTreeView which lives inside the SingleNodeExplorerPanel.
        * Requesting focus here makes keybindings like F10 pop up the selected node's
        * popup menu from anywhere inside the SingleNodeExplorer panel,
        * including the location infobar!
        */
       public void requestFocus () {
	   super.requestFocus ();
	   reposTree.requestFocus ();
       }
       
   }
   
}
