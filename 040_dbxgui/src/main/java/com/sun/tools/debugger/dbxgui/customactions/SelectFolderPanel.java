/*
 * Shows a wizard step where the user picks a folder below a given root node, in menu mode or
 * toolbar mode depending on the property key passed in. The Swing UI is built lazily on the first
 * getComponent call. The root is wrapped in a FolderFilter so the tree shows only nodes with a
 * DataFolder cookie, optionally with ampersands stripped from their names. Selection changes from
 * the explorer manager fire change events so the wizard rechecks isValid. storeSettings writes the
 * chosen DataFolder, or null, into the WizardDescriptor under the key, and a menu-mode choice is
 * also kept in a static field that other panels' isValid reads.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;
import org.openide.WizardDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFolder;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

public class SelectFolderPanel implements WizardDescriptor.Panel, PropertyChangeListener, FocusListener {

    private Node top;
    private String name;
    private String hint;
    private String prop;
    private boolean stripAmps;

    /**
     * Static, so it is shared by every instance: only a menu-mode panel's storeSettings sets or
     * clears it, and any panel with another key treats it as already valid when it is non-null.
     */
    private static DataFolder menuFolder = null;
    private static DataFolder toolbarFolder = null;

    /**
     * Mode selector compared against prop throughout; any other prop value gives toolbar labels
     * and icons.
     */
    private static String propMenuFolder = "WizardData_menuFolder";
    private static String menuResource = "org/netbeans/core/resources/menu.gif";
    private static String toolbarResource = "org/netbeans/core/resources/toolbars.gif";

    private JTextArea hintsArea;

    private ExplorerPanel explorerPanel;
    private BeanTreeView treeView;
    private JPanel spacerPanel;
    private JLabel explorerLabel;
    private JPanel topPanel;
    private JPanel mainPanel;

    /**
     * Guarded by its own monitor in add, remove and fire.
     */
    private final Set listeners = new HashSet(1);

    // DataFolder class, looked up on first use
    static Class dataFolderClass;

    /** Create the wizard panel descriptor. */
    public SelectFolderPanel(String name, String hint,
                            Node top, boolean stripAmps, String prop) {
        this.top = top;
        this.name = name;
        this.hint = hint;
        this.prop = prop;
        this.stripAmps = stripAmps;
    }


    /**
     * Works only on the first level below the filtered root, using the snapshot taken when the
     * FolderFilter was built: each child is expanded, then collapsed again if it has children, so
     * childless folders stay in the expanded state.
     */
    private void expandNodes(FolderFilter folderFilter) {
        Node[] nodes = folderFilter.getFolderFilterNodes();
        for (int i = 0; i < nodes.length; i++) {
            treeView.expandNode(nodes[i]);
            if (nodes[i].getChildren().getNodesCount() > 0) {
                treeView.collapseNode(nodes[i]);
            }
        }
    }

    private void initComponents() {
        mainPanel = new JPanel();
        topPanel = new JPanel();
        hintsArea = new JTextArea();
        spacerPanel = new JPanel();
        explorerLabel = new JLabel();
        // The mnemonic is the first character of the bundle text, so that text must be non-empty
        // or charAt(0) throws.
        if (prop.equals(propMenuFolder)) {
            mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("LBL_menuLabel"));
            explorerLabel.setText(ABundle.getText("LBL_menuLabel"));
            String menuLabelMnemonic = ABundle.getText("MNE_menuLabel");
            explorerLabel.setDisplayedMnemonic(menuLabelMnemonic.charAt(0));
        } else {
            mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("LBL_toolbarLabel"));
            explorerLabel.setText(ABundle.getText("LBL_toolbarLabel"));
            String toolbarLabelMnemonic = ABundle.getText("MNE_toolbarLabel");
            explorerLabel.setDisplayedMnemonic(toolbarLabelMnemonic.charAt(0));
        }
        explorerPanel = new ExplorerPanel();
        treeView = new BeanTreeView();
        explorerLabel.setLabelFor(treeView);
        explorerPanel.add(treeView, BorderLayout.CENTER);
        hintsArea.setWrapStyleWord(true);
        hintsArea.setLineWrap(true);
        hintsArea.setEditable(false);
        hintsArea.setOpaque(false);
        // Disabled so the hint cannot be edited and acts as a label; the disabled text colour is
        // set below to the label foreground so it still reads as normal text.
        hintsArea.setEnabled(false);
        hintsArea.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        hintsArea.setFont(UIManager.getFont("Label.font"));
        hintsArea.setDisabledTextColor((Color)UIManager.getDefaults().get("Label.foreground"));
        topPanel.setLayout(new BorderLayout());
        topPanel.add(hintsArea, java.awt.BorderLayout.NORTH);
        topPanel.add(spacerPanel, java.awt.BorderLayout.CENTER);
	topPanel.add(explorerLabel, java.awt.BorderLayout.SOUTH);
        mainPanel.setLayout(new BorderLayout());;
        mainPanel.add(topPanel, java.awt.BorderLayout.NORTH);
        mainPanel.add(explorerPanel, java.awt.BorderLayout.CENTER);
        // The hint doubles as the tree's accessible description.
        treeView.getAccessibleContext().setAccessibleDescription(hint);
        }

    // Get the visual component for the panel; it is created lazily on first use.
    public Component getComponent() {
        // Only the first call builds and wires the UI; later calls just refocus the tree and
        // return the same panel.
        if (mainPanel == null) {
            initComponents();
            mainPanel.setName(name);
            hintsArea.setText(hint);
            hintsArea.addFocusListener(this);
            hintsArea.setNextFocusableComponent(treeView);
            // Building the filter also snapshots its first-level children, which expandNodes uses
            // just below.
            FolderFilter folderFilter = new FolderFilter(top, stripAmps, prop);
            explorerPanel.getExplorerManager().setRootContext(folderFilter);
            explorerPanel.getExplorerManager().addPropertyChangeListener(this);
            treeView.setPopupAllowed(false);
            treeView.setDefaultActionAllowed(false);
            treeView.setPreferredSize(new Dimension(400, 180));
            expandNodes(folderFilter);
            ExplorerManager mgr = explorerPanel.getExplorerManager();
            try {
                // The root starts selected: in menu mode that is already valid, while toolbar mode
                // stays invalid until a non-root folder is picked or a menu folder was stored.
                mgr.setSelectedNodes(new Node[] { mgr.getRootContext() } ); // select root
            } catch (PropertyVetoException pve) {
     	        ErrorManager.getDefault().notify(pve);
            }
        }
        // Runs on every call, so returning to this step puts focus back on the tree.
        IpeUtils.requestFocus(treeView);
        return mainPanel;
    }

    public HelpCtx getHelp() {
    	return new HelpCtx("Debugging_custom_action");
    }

    // Test for whether the data in the panel is valid, and enable Finish/Next/Back buttons appropriately.
    public boolean isValid() {
        // Before getComponent has built the UI, the panel is never valid.
        if (mainPanel != null) {
            if (prop.equals(propMenuFolder)) {
                // Any selection is accepted for the menu folder, including the Menu node itself
                return true;
            } else {
                // Valid if a menu folder was stored, or exactly one DataFolder other than the root (Menu|Toolbar) is selected
      		Node[] nodes = explorerPanel.getExplorerManager().getSelectedNodes();
      		// dataFolderClass is resolved on first use and cached. For example, with the root
      		// still selected and no stored menu folder, the cookie test passes but the root check
      		// fails, so the result is false.
      		return menuFolder != null ||
                      (nodes.length == 1 &&
                       nodes[0].getCookie(dataFolderClass == null ? (dataFolderClass = classForName("org.openide.loaders.DataFolder")) : dataFolderClass) != null &&
                       nodes[0] != explorerPanel.getExplorerManager().getRootContext());
            }
        } else {
            return false;
        }
    }

    // Add a listener to changes of the panel's validity.
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    // Remove a listener to changes of the panel's validity.
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    // Fire a change in validity.
    protected final void fireChangeEvent() {
        Iterator it;
        synchronized (listeners) {
            // Iterates over a copy so listeners may add or remove themselves during stateChanged
            // without disturbing the loop.
            it = new HashSet(listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            ((ChangeListener)it.next()).stateChanged(ev);
        }
    }

    // The settings object is the WizardDescriptor; values are stored
    // with its putProperty method.
    public void readSettings(Object settings) {
    }

    /**
     * Does nothing until the UI exists. Otherwise the property is always written at the end of
     * this method, with null when nothing usable is selected.
     */
    public void storeSettings(Object settings) {
        if (mainPanel != null) {
            DataFolder folder = null;
            Node nodes[] = explorerPanel.getExplorerManager().getSelectedNodes();
            // store nodes[0] - the DataFolder or null if Menu or Toolbars are selected
            if (nodes.length != 1 || nodes[0].getName().compareTo("Toolbars") == 0 || nodes[0].getName().compareTo("Menu") == 0) {  //top node
                if (prop.equals(propMenuFolder)) {
                    menuFolder = null;
                }
            } else {
                // The cookie may be absent, leaving folder null. The property is put inside this
                // branch and again after it with the same value, so the later write decides.
                folder = (DataFolder) nodes[0].getCookie(dataFolderClass == null ? (dataFolderClass = classForName("org.openide.loaders.DataFolder")) : dataFolderClass);
                if (folder != null) {
                    ((WizardDescriptor)settings).putProperty(prop, folder);
                    if (prop.equals(propMenuFolder)) {
                        menuFolder = folder;
                    }
                }
            }
            ((WizardDescriptor)settings).putProperty(prop, folder);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only selection changes affect validity, so other explorer properties are ignored.
        if (ExplorerManager.PROP_SELECTED_NODES.equals (evt.getPropertyName())) {
            fireChangeEvent();
        }
    }

    /**
     * The cast relies on this listener being registered only on hintsArea; selecting all makes the
     * hint text show as highlighted while focused.
     */
    public void focusGained(FocusEvent evt) {
      JTextArea hint = (JTextArea)evt.getComponent();
      hint.selectAll();
    }

    /**
     * Moving the selection end to 0 clears the highlight when focus leaves.
     */
    public void focusLost(FocusEvent evt) {
      JTextArea hint = (JTextArea)evt.getComponent();
      hint.setSelectionEnd(0);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filters children at every depth: each kept child is itself wrapped in a FolderFilter, which
     * brings a new FolderFilterChildren with the same stripAmps and panel type.
     */
    private static final class FolderFilterChildren extends  FilterNode.Children {
        private final boolean stripAmps;
        private final String panelType;
        
        public FolderFilterChildren(Node orig, boolean stripAmps, String panel) {
            super(orig);
            this.stripAmps = stripAmps;
            panelType = panel;
        }

        /**
         * A key with a DataFolder cookie becomes one wrapped node; any other key maps to an empty
         * array and is hidden from the tree.
         */
        protected Node[] createNodes(Node key) {
            Node child = key;
            if (child.getCookie(dataFolderClass == null ? 
                            (dataFolderClass = SelectFolderPanel.classForName("org.openide.loaders.DataFolder")) : dataFolderClass) != null) {
                return new Node[] { new FolderFilter(child, stripAmps, panelType) };
            } else {
                return new Node[0];
            }
        }
    }

    private static final class FolderFilter extends FilterNode {
       private final boolean stripAmps;
       private final String panelType;
       private final Node[] nodes;

       public FolderFilter(Node orig, boolean stripAmps, String panel) {
           super(orig, new FolderFilterChildren(orig, stripAmps, panel));
           this.stripAmps = stripAmps;
           this.panelType = panel;
           // A fixed array taken at construction, not a live view, so later changes to the folder
           // are not reflected in getFolderFilterNodes.
           this.nodes = getChildren().getNodes();
       }

       private Node[] getFolderFilterNodes() {
           return nodes;
       }

       public String getDisplayName() {
         String name = super.getDisplayName();
         if (stripAmps) {
           // Only the first ampersand is removed: "&File" becomes "File", and "A&B&C" becomes
           // "AB&C".
           final int idx = name.indexOf('&');
           if (idx != -1)
             name = name.substring(0, idx) + name.substring(idx+1);
         }
         return name;
       }

       /**
        * Renaming is turned off so the tree can only be used for choosing a folder.
        */
       public boolean canRename() {
           return false;
       }
       
       /**
        * The icon depends only on the panel type, never on type, so every node in one tree shows
        * the same image.
        */
       public java.awt.Image getIcon(int type) {
         if (panelType.equals(propMenuFolder))
           return Utilities.loadImage (menuResource);
         else
           return Utilities.loadImage (toolbarResource);
       }

       /**
        * Open and closed folders share one icon.
        */
       public java.awt.Image getOpenedIcon(int type) {
         return getIcon(type);
       }
    }
}
