package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.tree.TreeSelectionModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.UserCancelException;

/**
 * Panel that shows the repository tree filtered to folders and objects of the given class. A
 * selection that does not resolve to such an object is vetoed. The property value is the selected
 * object, or null.
 */
public class DataObjectSelectorPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener,
		java.beans.VetoableChangeListener, EnhancedCustomPropertyEditor {

	/**
	 * The explorer manager for this panel
	 */
	private ExplorerManager explorerManager;

	/**
	 * The currently selected data object
	 */
	private DataObject _selectedObject;

	/**
	 * Class of the data objects that may be selected.
	 */
	private Class dataObjectTemplate;

  private static final ResourceBundle bundle = NbBundle.getBundle( DataObjectSelectorPanel.class );

	/** Class field to save the class of a DataFolder */
	static Class classDataFolder;
	/**
	 * Filled lazily by classForName on first use, like classDataFolder.
	 */
	static Class classDataObject;

	/**
	 * Creates a new DataObjectSelectorPanel. Sets the class of the data
	 * objects that may be selected.
	 */
	public DataObjectSelectorPanel( Class dataObjectClass ) {
		// Must be set before initListeners installs the root, because the filter and getDataObject
		// read it.
		dataObjectTemplate = dataObjectClass;
		initComponents();
		// Needs the explorer manager created in initComponents.
		initListeners();
	}

	private void initComponents() {
		ExplorerPanel explorerPanel;
		BeanTreeView tree;

		/** Set up the explorer panel */
		explorerPanel = new ExplorerPanel();
		tree = new SingleSelectionBeanTreeView();

		tree.setDefaultActionAllowed( false );
		tree.setPopupAllowed( false );
		explorerPanel.setLayout( new BorderLayout() );
		explorerPanel.add( tree, BorderLayout.CENTER );

		/** Add the hierarchy in the panel */
		this.setLayout( new BorderLayout() );
		this.add( explorerPanel, BorderLayout.CENTER );

		/** Save the manager for later manipulations */
		explorerManager = explorerPanel.getExplorerManager();
	}

	private void initListeners() {
		/** Set the root of the hierarchy and listen to its selection */
		explorerManager.setRootContext( getRootContextNode() );
		explorerManager.addVetoableChangeListener( this );
		explorerManager.addPropertyChangeListener( this );
	}

	protected Node getRootContextNode() {
		// Folders are kept even when they do not match, so the user can browse down to matching
		// objects.
		Node node = RepositoryNodeFactory.getDefault().repository( new DataFilter() {
			public boolean acceptDataObject( DataObject obj ) {
				return obj instanceof DataFolder
						|| dataObjectTemplate.isAssignableFrom( obj.getClass() );
			}
		} );
		// Wraps every node so nothing in the tree can be renamed.
		return new NoRenameFilterNode( node );
	}

	/**
	 * Given a Explorer Node find the appropriate DataObject
	 */
	private DataObject getDataObject( Node selection ) {
		Node parent;
		Object dob = null;

		if ( selection != null ) {
			parent = selection.getParentNode();
			dob = selection.getCookie( dataObjectTemplate );
			// Climbs from a child node, such as a node inside a file, to its ancestors until one
			// carries the template cookie. The climb stops at the first node whose parent is a
			// folder, so it never crosses into another file.
			while ( dob == null && parent != null
					&& parent.getCookie( classDataFolder == null ? (classDataFolder = classForName( "org.openide.loaders.DataFolder" )) : classDataFolder ) == null) {
				selection = parent;
				dob = selection.getCookie( dataObjectTemplate );
				parent = selection.getParentNode();
			}
		}

		return (DataObject) dob;
	}

	/**
	 * Stores the data object of the newly selected node.
	 */
	public void propertyChange( java.beans.PropertyChangeEvent ev ) {
		if ( "selectedNodes".equals( ev.getPropertyName() ) ) {
			Node[] nodes = (Node[]) ev.getNewValue();
			// Only the first node counts, matching the single-selection tree. A null or empty
			// array yields a null selected object.
			Node selection = (nodes != null && nodes.length > 0) ? nodes[0] : null;
			setSelectedObject( getDataObject( selection ) );
		}
	}

	/**
	 * Vetoes the selection of a node that does not belong to a data object of
	 * the required class.
	 */
	public void vetoableChange( java.beans.PropertyChangeEvent ev )
			throws java.beans.PropertyVetoException {
		if ( "selectedNodes".equals( ev.getPropertyName() ) ) {
			Node[] nodes = (Node[]) ev.getNewValue();

			// An empty selection is not vetoed; propertyChange then clears the selected object.
			if ( nodes == null || nodes.length == 0 )
				return;

			Object dob = getDataObject( nodes[0] );

			// Vetoing leaves the explorer's selection unchanged, so only resolvable nodes, or an
			// empty selection, reach propertyChange.
			if ( dob == null ) {
			  MessageFormat mf = new MessageFormat( bundle.getString( "MSG_InvalidSelection" ) );

				// The pattern receives the required Class as argument {0}.
				throw new java.beans.PropertyVetoException( mf.format(
                        new Object[] { dataObjectTemplate } ), ev );
			}
		}
	}

	public Object getDefaultValue() {
		return null;
	}

	/**
	 * Static helper method - to display a Selector Panel inside a dialog.
	 */
	public static Object launchWindow( String title, DataObjectSelectorPanel selectorPanel )
			throws UserCancelException {
		DialogDescriptor descriptor;
		Object ret;
		java.awt.Dialog dlg;

		// A null panel returns null without showing a dialog.
		if ( selectorPanel != null ) {
			descriptor = new DialogDescriptor( selectorPanel, title );
			ret = null;

			descriptor.setHelpCtx( HelpCtx.findHelp( selectorPanel ) );

			dlg = DialogDisplayer.getDefault().createDialog( descriptor );
			dlg.setVisible( true );

			ret = descriptor.getValue();
			// OK returns the selection, which may be null. Cancel or close throws. Any other value
			// falls through to null.
			if ( ret == NotifyDescriptor.OK_OPTION ) {
				try {
					return selectorPanel.getPropertyValue();
				} catch ( IllegalStateException lError ) {
					ErrorManager.getDefault().notify( 1, lError );
					return null;
				}
			}

			else if ( ret == NotifyDescriptor.CANCEL_OPTION
					|| ret == NotifyDescriptor.CLOSED_OPTION ) {
				throw new UserCancelException();
			}
		}

		return null;
	}

	/**
	 * Returns the selected data object
	 */
	public DataObject getSelectedObject() {
		return _selectedObject;
	}

	public void setSelectedObject( DataObject anObject ) {
		_selectedObject = anObject;
	}

	protected ExplorerManager getManager() {
		return explorerManager;
	}

	/**
	 * Sets the initial state. We will attempt to find the DataObject for the
	 * value passed in (or the default value) and if found select its node.
	 */
	public void setInitialState( Object initialState ) {
		// A null state falls back to getDefaultValue, which is null here, so nothing gets
		// selected. Each later step ignores a null from the step before.
		setInitialState( findDataObject( initialState != null ? initialState : getDefaultValue() ) );
	}

	public void setInitialState( DataObject dataObject ) {
		setInitialState( findNode( dataObject ) );
	}

	public void setInitialState( Node selection ) {
		selectNode( selection );
	}

	public void setInitialContext( Object initialContext ) {
		setInitialContext( findDataObject( initialContext ) );
	}

	/**
	 * See if the DataObject exists and set the context of the explorer manager
	 * to it.
	 */
	public void setInitialContext( DataObject dataObject ) {
		setInitialContext( findNode( dataObject ) );
	}

	/**
	 * See if the Node exists and set the context of the explorer manager to it.
	 */
	public void setInitialContext( Node aNode ) {
		exploreNode( aNode );
	}

	/**
	 * Set the explorers current context to the node.
	 */
	protected void exploreNode( Node aNode ) {
		if ( aNode != null ) {
			getManager().setExploredContext( aNode );
		}
	}

	/**
	 * Set the explorers current selection context to the node.
	 */
	protected void selectNode( Node aNode ) {
		if ( aNode != null ) {
			try {
				// A veto from vetoableChange is reported here instead of being thrown, and the
				// selection stays as it was.
				getManager().setSelectedNodes( new Node[] { aNode } );
			} catch ( PropertyVetoException e ) {
				ErrorManager.getDefault().notify( 1, e );
			}
		}
	}

	/**
	 * If the file object exists - find the associated Node
	 */
	protected Node findNode( DataObject dataObject ) {
		Node returnNode = null;

		if ( dataObject != null ) {
			Node rootContext = getManager().getRootContext();
			Node nodeDelegate = dataObject.getNodeDelegate();

			// The delegate belongs to its own node hierarchy, which may not be the filtered tree
			// shown here. It is only usable if it shares this panel's root; otherwise the node is
			// found by path.
			if ( nodeDelegate != null && NodeOp.findRoot( nodeDelegate ).equals( rootContext ) ) {
				returnNode = nodeDelegate;
			} else {
				nodeDelegate = findNode( dataObject, null );
				if ( nodeDelegate != null && NodeOp.findRoot( nodeDelegate ).equals( rootContext ) ) {
					returnNode = nodeDelegate;
				}
			}
		}

		return returnNode;
	}

	/**
	 * Search for a node associated with the object.
	 * 
	 * @param obj
	 *            Data object to find.
	 * @param stop
	 *            Object to stop search on or null to search everything.
	 * 
	 * @return Node representing the object or null if not found.
	 */
	protected Node findNode( DataObject obj, DataFolder stop ) {
		Node current = getManager().getRootContext();
		Stack stack = new Stack();

		// Standing on the required DataObject, assemble the stack
		for ( DataObject o = obj; o != null && o != stop; o = o.getFolder() ) {
			stack.push( o );
		}

		// Descend down the stack fetching the node of each DataObject
		while ( !stack.isEmpty() ) {
			Node n = findDataObject( current, (DataObject) stack.pop() );
			// Any missing level ends the search with null.
			if ( n == null ) {
				return n; // Node not found
			}
			current = n;
		}

		return current;
	}

	/**
	 * Obtain a Node DataObject represented by the DataObject
	 * 
	 * @param node
	 *            Node containing the DataObjects.
	 * @param obj
	 *            DataObject to find in the Node
	 * 
	 * @return Node representing the DataObject or null if not found.
	 */
	private static Node findDataObject( Node node, DataObject obj ) {
		Node n = null;

		// Now try to find a node among parent's children
		n = node.getChildren().findChild( obj.getNodeDelegate().getName() );

		/* Try using brute force if an expected node was not found */
		if ( n == null ) {
			Node[] arr = node.getChildren().getNodes();
			int count = arr != null ? arr.length : 0;
			int i;

			for ( i = 0; i < count; i++ ) {
				if ( obj == arr[i]
						.getCookie( classDataObject == null ? (classDataObject = classForName( "org.openide.loaders.DataObject" ))
								: classDataObject ) ) {
					return arr[i];
				}
			}
		}
		return n;
	}

	/**
	 * Returns a DataObject if we can find one.
	 */
	protected DataObject findDataObject( Object anObject ) {
		DataObject dataObject = (anObject != null && anObject instanceof DataObject) ? (DataObject) anObject
				: null;

		if ( dataObject == null ) {
			FileObject fo = findFileObject( anObject );

			if ( fo != null ) {
				try {
					DataObject testObject = DataObject.find( fo );

					if ( testObject != null ) {
						dataObject = testObject;
					}
				} catch ( Exception e ) {
					ErrorManager.getDefault().notify( 1, e );
				}
			}
		}

		return dataObject;
	}

	/**
	 * Return the given FileObject, or the package folder of a class name.
	 */
	protected FileObject findFileObject( Object anObject ) {
		if ( anObject != null ) {
			if ( anObject instanceof FileObject ) {
				return (FileObject) anObject;
			}
			if ( anObject instanceof String ) {
				char extensionCharacter = '.';
				String className = (String) anObject;
				// Takes the text as a qualified class name and finds its package folder:
				// "com.foo.Bar" gives "com.foo", and "Bar" gives the root "".
				int index = className.lastIndexOf( extensionCharacter );
				String packageName = (index == -1) ? "" : className.substring( 0, index );
				return Repository.getDefault().find( packageName, null, null );
			}
		}
		return null;
	}

	public Object getPropertyValue() throws IllegalStateException {
		return getSelectedObject();
	}

	/**
	 * Turns the checked exception into an error; only platform loader classes are looked up here.
	 */
	static Class classForName( String className ) {
		try {
			return Class.forName( className );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	static class SingleSelectionBeanTreeView extends BeanTreeView {
		SingleSelectionBeanTreeView() {
			// Single selection matches propertyChange and vetoableChange, which read only the
			// first node.
			tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		}
	}

	static class NoRenameFilterChildren extends FilterNode.Children {
		NoRenameFilterChildren( Node n ) {
			super( n );
		}

		/**
		 * Keys are the original child nodes; wrapping each one makes the whole subtree refuse
		 * renaming.
		 */
		protected Node[] createNodes( Object key ) {
			return new Node[] { new NoRenameFilterNode( (Node) key ) };
		}
	}

	static class NoRenameFilterNode extends FilterNode {
		NoRenameFilterNode( Node original ) {
			// Leaves get no children object, so the tree shows no expand handle for them.
			super( original, original.isLeaf() ? FilterNode.Children.LEAF
					: new NoRenameFilterChildren( original ) );
		}

		public boolean canRename() {
			return false;
		}

	}
}
