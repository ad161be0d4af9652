/*
 * Provides a property editor panel for assigning a transaction isolation level and a description
 * to an enterprise bean as a whole, to its home and remote interfaces, and to each interface
 * method. setValue takes an array of TransactionIsolation entries, builds a node tree (bean node,
 * then home and remote interface nodes, then one method node per interface method), and copies
 * each listed Method's level and description onto the node that matches by interface and
 * signature. Selecting a node loads its level into the combo box and its description into the text
 * area, and edits are written straight back into that node's Method. getValue walks every node
 * again and groups copies of their Methods by level index into new TransactionIsolation entries,
 * leaving out the "none" level. The static level tables filled by initLevelTags must exist before
 * the combo box or any node reads them.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Acts both as the Swing component and as the PropertyEditor: getCustomEditor hands back this same
 * panel.
 */
public class TransactionLevelEditor extends JPanel implements WeblogicConstants,
                                                                PropertyChangeListener,
                                                                PropertyEditor, EnhancedCustomPropertyEditor {

    private WeblogicEjbJar ejbDD = null;
    private Wl70EjbItem ejbItem = null;
    
    /**
     * Last array passed to setValue; it is compared by reference so that setting the same array
     * again does not rebuild the tree.
     */
    TransactionIsolation levels[];

    // Internationalized Strings
    private static final ResourceBundle bundle = NbBundle.getBundle( WeblogicConstants.class );
    /**
     * Supplies the level labels and the editor title, while bundle supplies the other captions.
     */
    private static final ResourceBundle installerBundle = NbBundle.getBundle( com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class );
    
    PropertyChangeSupport support;
    protected ExplorerPanel sourceExplorer;
    TransactionLevelBeanNode beanNode;
    ExplorerManager manager;
    Node currentNode = null;
    /**
     * Parallel to weblogicLevels: the same index gives the shown label and the descriptor string.
     * Both are static, shared by all editors, and index 0 is the "none" entry.
     */
    static String[] displayLevels;
    static String[] weblogicLevels;
    /**
     * One list per level index, sized from displayLevels, refilled on each call to
     * genTransactionIsolation.
     */
    ArrayList[] pendingMethods;
    /**
     * Number of nodes found at a level other than "none" during the last generation; getAsText
     * shows it.
     */
    int specCount=0;
    
    /**
     * Order matters: initLevelTags must fill the static tables before the combo loop below reads
     * them, and initComponents must create sourcePanel before initExplorer adds the tree to it.
     */
    public TransactionLevelEditor(Wl70EjbItem ejb) {
        initLevelTags();
        ejbItem = ejb;
        initComponents();
        initExplorer();
	initPanels();
	descriptionText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_DescriptionTip"));
	descriptionText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_Description"));
        this.getAccessibleContext().setAccessibleName(installerBundle.getString("TTL_TransactionLevel"));
        this.getAccessibleContext().setAccessibleDescription(installerBundle.getString("TTL_TransactionLevel"));
	// Replaces the label text set in initComponents with the title from the installer bundle.
	transactionLevelLabel.setText( installerBundle.getString("TTL_TransactionLevel") );
	DescriptionLabel.setText( bundle.getString("CTL_Description") );
        // Combo items are added in table order, so a selected combo index is the same as a level
        // index.
        pendingMethods=new ArrayList[displayLevels.length];
        for (int i=0;i<displayLevels.length;i++) {
            transactionLevel.addItem(displayLevels[i]);
            pendingMethods[i]=new ArrayList();
        }
	HelpCtx.setHelpIDString (this, "weblogic7plgn_transaction_isolation_prop_ed");  
    }
	
    // PropertyEditor methods
    public String getJavaInitializationString() {
	return null;
    }    
    
    public boolean supportsCustomEditor() {
	return true;
    }
    
    public java.awt.Component getCustomEditor() {
	return this;
    }
    
    public boolean isPaintable() {
	return false;
    }
    
    public void paintValue (java.awt.Graphics g, java.awt.Rectangle r) { 
    }
    
    public String[] getTags() {
	return null;
    }
    
    public void addPropertyChangeListener(java.beans.PropertyChangeListener pchl) {
	support().addPropertyChangeListener(pchl);
    }
    
    public void removePropertyChangeListener(java.beans.PropertyChangeListener pchl) {
	support().removePropertyChangeListener(pchl);
    }
    
    /**
     * Null fails the instanceof test as well, giving an IllegalArgumentException with message
     * "null". A different array instance rebuilds the whole tree, which drops any edits held by
     * the previous nodes.
     */
    public void setValue(Object value) {
	if (!(value instanceof TransactionIsolation[])) {
	    throw new IllegalArgumentException(String.valueOf(value));
	}
	if (levels != (TransactionIsolation[])value) {
	    initPanels();
	    levels = (TransactionIsolation[])value;
	    beanNode  = new TransactionLevelBeanNode(ejbItem);
	    manager.setRootContext(beanNode);
	    // Must run after beanNode is replaced so that the levels are applied to the new nodes.
	    resolveBeanLevels();
	}
    }
    
    /**
     * Applies every Method of every entry in array order, so if one method appears under two
     * levels, the later entry decides its level.
     */
    public void resolveBeanLevels() {
	for (int i = 0; i < levels.length; i++) {
	    Method []methods = levels[i].getMethod();
	    for (int j = 0; j < methods.length; j++) {
		resolveNode(methods[j],levels[i].getIsolationLevel());
	    }
	}
    }
    
    
    /**
     * A method name of "*" targets a whole interface node or, with any other interface value
     * including null, the bean node. Other names are looked up by signature under Home, under
     * Remote, or under both when the interface is neither. Methods with no matching node are
     * ignored.
     */
    public void resolveNode(Method m, String isoLevel) {
	String mName = m.getMethodName();
	String mIntf = m.getMethodIntf();
	if ("*".equals(mName)) {
	    if ("Home".equals(mIntf)) {
		beanNode.home.setDescription(m.getDescription());
		beanNode.home.setIsoLevel(isoLevel);
	    } else if ("Remote".equals(mIntf)) {
		beanNode.remote.setDescription(m.getDescription());
		beanNode.remote.setIsoLevel(isoLevel);
	    } else {
		beanNode.setDescription(m.getDescription());
		beanNode.setIsoLevel(isoLevel);
	    }
	} else {
	    if ("Home".equals(mIntf)) {
		// findChild works by node name, and method nodes are named with the same signature format,
		// e.g. "create(java.lang.String)".
		TransactionLevelNode matchNode = (TransactionLevelNode)beanNode.home.getChildren().findChild(getMethodSignature(m));
		if (matchNode != null) {
                    matchNode.setDescription(m.getDescription());
                    matchNode.setIsoLevel(isoLevel);
                }
	    } else if ("Remote".equals(mIntf)) {
		TransactionLevelNode matchNode = (TransactionLevelNode)beanNode.remote.getChildren().findChild(getMethodSignature(m));
		if (matchNode != null) {
                    matchNode.setDescription(m.getDescription());
                    matchNode.setIsoLevel(isoLevel);
                }
	    } else {
		TransactionLevelNode matchNode = (TransactionLevelNode)beanNode.home.getChildren().findChild(getMethodSignature(m));
		if (matchNode != null) {
                    matchNode.setDescription(m.getDescription());
                    matchNode.setIsoLevel(isoLevel);
                }
		matchNode = (TransactionLevelNode)beanNode.remote.getChildren().findChild(getMethodSignature(m));
		if (matchNode != null) {
                    matchNode.setDescription(m.getDescription());
                    matchNode.setIsoLevel(isoLevel);
                }
            }
	}    
    }
    
    /**
     * Builds name(type,type,...) from the descriptor's parameter strings. Example: name "find"
     * with params ["java.lang.String","int"] gives "find(java.lang.String,int)". With null
     * MethodParams or an empty type list it gives "find()", since the trailing comma is removed
     * only when at least one type was appended.
     */
    public String getMethodSignature(Method m) {
	StringBuffer signature = new StringBuffer(m.getMethodName());
        signature.append("(");
        MethodParams params = m.getMethodParams();
        if (params != null) {
            String[] types = params.getMethodParam();
            for (int i = 0; i < types.length; i++) {
                signature.append(types[i]);
                signature.append(","); 
            }
            if (types.length > 0) {
                signature.deleteCharAt(signature.length()-1);
            }
        } 
        signature.append(")");
        return signature.toString();
    }
    
    /**
     * Builds a new array from the tree on every call, and gives null before setValue has created a
     * tree.
     */
    public Object getValue() {
        return genTransactionIsolation();
    }
    
    /**
     * Fires an event with an empty property name and null old and new values;
     * PropertyChangeSupport still delivers it because both values are null, so listeners are told
     * on every call.
     */
    public Object getPropertyValue() {
        support().firePropertyChange("", null, null);
        return getValue();
    }
    
    /**
     * Resets the count and the lists, then collects the bean node, both interface nodes and every
     * method node. One entry is emitted per level index from 1 upward that has at least one
     * Method, in table order rather than tree order. Example: bean at serializable and one home
     * method at read committed gives two entries, TRANSACTION_SERIALIZABLE with the bean's "*"
     * Method and TRANSACTION_READ_COMMITTED with that method. The index 0 list is filled but never
     * emitted.
     */
    public TransactionIsolation[] genTransactionIsolation() {
        if ( beanNode == null ) {
            return null;
        }
        specCount = 0;
        for (int i=0;i<weblogicLevels.length;i++) {
            pendingMethods[i].clear();
        }
        addPending(beanNode);
        addPending(beanNode.home);
        addPending(beanNode.remote);
        // Every child of an interface node is a TransactionLevelMethodNode, so this cast holds for
        // the tree built by setValue.
        Node[] childs = beanNode.home.getChildren().getNodes();
        for (int i = 0; i < childs.length; i++) {
            addPending((TransactionLevelNode)childs[i]);
        }
        childs = beanNode.remote.getChildren().getNodes();
        for (int i = 0; i < childs.length; i++) {
            addPending((TransactionLevelNode)childs[i]);
        }
        
        ArrayList newLevels=new ArrayList();
        for (int i=1;i<weblogicLevels.length;i++) {
            if (pendingMethods[i].size() > 0) {
                TransactionIsolation transIso = new TransactionIsolation();
                transIso.setIsolationLevel(weblogicLevels[i]);
                transIso.setMethod((Method[])pendingMethods[i].toArray(new Method[0]));
                newLevels.add(transIso);
            }
        }
        return (TransactionIsolation[])newLevels.toArray(new TransactionIsolation[0]);
    }
    
    /**
     * The node's level index selects the list, and a clone of the node's Method is stored in it
     * instead of the node's own object.
     */
    public void addPending(TransactionLevelNode n) {
        int iso = n.getIsoLevelIndex();
        Method m = (Method)n.method.clone();
        pendingMethods[iso].add(m);
	// Nodes left at "none" are collected but not counted.
	if (iso > 0) specCount++;
    }

    /**
     * Text entry is not supported; values come only from the custom editor.
     */
    public void setAsText(String text) throws IllegalArgumentException{
        throw new IllegalArgumentException();
    }
    
    /**
     * Regenerates first so that specCount is current, then returns, e.g., "3 " followed by the
     * localized message. Before setValue the generation returns early, and the previous count
     * (initially 0) is shown.
     */
    public String getAsText() {
	getPropertyValue();
	return new StringBuffer().append(Integer.toString(specCount)).append(" ").append(bundle.getString("MSG_TransactionLevelCount")).toString();
    }
    
    public java.awt.Component getInPlaceCustomEditor () {
        return null;
    }
    
    public boolean hasInPlaceCustomEditor () {
        return false;
    }
    
    public boolean supportsEditingTaggedValues () {
        return false;
    }
    
    /**
     * The ExplorerPanel's manager reports selection changes to propertyChange on this editor. The
     * tree, with its popup menu disabled, fills sourcePanel, whose null layout from initComponents
     * is replaced by BorderLayout here.
     */
    private void initExplorer() {
        sourceExplorer = new ExplorerPanel();
        manager = sourceExplorer.getExplorerManager();
        manager.addPropertyChangeListener(this); 
	BeanTreeView treeView = new BeanTreeView();
	treeView.setPopupAllowed(false);
	treeView.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_EjbMethodsExplorerTip"));
	treeView.getAccessibleContext().setAccessibleName(bundle.getString("CTL_EjbMethodsExplorer"));
        
        sourceExplorer.setLayout(new BorderLayout());
        sourceExplorer.add(treeView, BorderLayout.CENTER);
        
        sourcePanel.setLayout(new BorderLayout());
        sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
    }
    
    private void initPanels() {
	disablePanels();
    }
    
    /**
     * Created on first use, since listeners can be added before any change is fired.
     */
    private PropertyChangeSupport support(){
	if( null == support )
	    support = new java.beans.PropertyChangeSupport(this);
	
	return support;
    }
    
    /** Called by the explorer manager; updates the panels when the node selection changes
     * @param evt The event describing selected nodes
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
	// Saving the text area into the previously selected node must happen before updatePanels
	// replaces currentNode, otherwise the text would be lost or stored on the new node.
	if (evt.getPropertyName().equals("selectedNodes")) {
	    // Update panels based on selected node
	    applyPendingEdits();
	    updatePanels();
	}
    }
    
    /**
     * Acts only on a single selection. With zero or several nodes selected, currentNode and the
     * controls keep their previous state.
     */
    public void updatePanels() {
	Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
	if (selNodes.length == 1) {
	    currentNode = selNodes[0];
	    descriptionText.setText("");
	    if (currentNode instanceof TransactionLevelNode) {
		
		overridesPanel.setEnabled(true);
		TransactionLevelNode node = (TransactionLevelNode)currentNode;
		descriptionText.setText(node.getDescription());
		descriptionText.setEnabled(true);
		DescriptionLabel.setEnabled(true);
		transactionLevel.setEnabled(true);
		transactionLevelLabel.setEnabled(true);
		// currentNode is already the new node here, so if this fires the combo's action listener,
		// the same level index is written back to the right node.
		transactionLevel.setSelectedItem(node.getIsoDisplay());
	    } else {
		disablePanels();
	    }
	}
    }
    
    /**
     * Clears and disables the detail controls but leaves currentNode unchanged.
     */
    public void disablePanels() {
	overridesPanel.setEnabled(false);
	descriptionText.setText("");
	descriptionText.setEnabled(false);
	DescriptionLabel.setEnabled(false);
	transactionLevel.setEnabled(false);
	transactionLevelLabel.setEnabled(false);
    }
    
    public void applyPendingEdits() {
	// The instanceof test alone already excludes null.
	if (currentNode != null && currentNode instanceof TransactionLevelNode) {
	    TransactionLevelNode node = (TransactionLevelNode)currentNode;
	    node.setDescription(descriptionText.getText());
	}
    }
    /**
     * Fills both tables once per class. The index order here fixes the combo item order, the
     * values findIsoIndex returns, and the order of generated entries.
     */
    public static void initLevelTags() {
        if (displayLevels == null) {
            displayLevels = new String[6];
            weblogicLevels = new String[6];
            displayLevels[0] = installerBundle.getString("LBL_None");
            weblogicLevels[0] = "";
            displayLevels[1] = installerBundle.getString("LBL_TransactionSerializable");
            weblogicLevels[1] = "TRANSACTION_SERIALIZABLE";
            displayLevels[2] = installerBundle.getString("LBL_TransactionReadCommitted");
            weblogicLevels[2] = "TRANSACTION_READ_COMMITTED";
            displayLevels[3] = installerBundle.getString("LBL_TransactionReadUncommitted");
            weblogicLevels[3] = "TRANSACTION_READ_UNCOMMITTED";
            displayLevels[4] = installerBundle.getString("LBL_TransactionRepeatableRead"); 
            weblogicLevels[4] = "TRANSACTION_REPEATABLE_READ";
            displayLevels[5] = installerBundle.getString("LBL_TransactionReadCommittedForUpdate");
            weblogicLevels[5] = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
        }
    }
	
    /**
     * Linear search of the descriptor strings. Example: "TRANSACTION_REPEATABLE_READ" gives 4,
     * while any unknown string or null falls through to 0, the "none" level.
     */
    public static int findIsoIndex(String iso) {
	for (int i = 0; i < weblogicLevels.length; i++) {
	    if (weblogicLevels[i].equals(iso)) {
		return i;
	    }
	}
	return 0;
    }
	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
	sourcePanel = new JPanel();
	overridesPanel = new JPanel();
	descriptionText = new JTextArea();
	DescriptionLabel = new JLabel();
	transactionLevelLabel = new JLabel();
	transactionLevel = new JComboBox();
	GridBagConstraints gridBagConstraints2;

	setLayout(new GridBagLayout());

	setPreferredSize(new Dimension(700, 500));
	sourcePanel.setLayout(null);

	sourcePanel.setPreferredSize(new Dimension(150, 200));
	sourcePanel.setMinimumSize(new Dimension(100, 200));
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 0;
	// A gridheight of 0 is GridBagConstraints.REMAINDER, so the tree panel spans all remaining
	// rows.
	gridBagConstraints2.gridheight = 0;
	gridBagConstraints2.fill = GridBagConstraints.BOTH;
	gridBagConstraints2.weightx = 1.0;
	gridBagConstraints2.weighty = 1.0;
	gridBagConstraints2.insets = new Insets(20, 20, 20, 20);
	add(sourcePanel, gridBagConstraints2);

	overridesPanel.setLayout(new GridBagLayout());

	overridesPanel.setEnabled(false);
	descriptionText.setWrapStyleWord(true);
	descriptionText.setLineWrap(true);
	descriptionText.setPreferredSize(new Dimension(100, 200));
	descriptionText.setBorder(new EtchedBorder(Color.white, Color.black));
	descriptionText.setMinimumSize(new Dimension(100, 200));
	descriptionText.setEnabled(false);
	// Losing focus and key events both copy the text into the current node, so a description is
	// saved even if the selection never changes.
	descriptionText.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent evt) {
					TransactionLevelEditor.this.descriptionTextFocusLost(evt);
				}
		
				public void focusGained(FocusEvent evt) {
				}
		    
			});
	
	descriptionText.addKeyListener(new KeyListener() {
				public void keyReleased(KeyEvent evt) {
					TransactionLevelEditor.this.descriptionTextKeyReleased(evt);
				}
		
				public void keyPressed(KeyEvent evt) {
				}
		
				public void keyTyped(KeyEvent evt) {
					TransactionLevelEditor.this.descriptionTextKeyTyped(evt);
				}
		    
			});
	
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 2;
	gridBagConstraints2.gridwidth = 0;
	gridBagConstraints2.fill = GridBagConstraints.BOTH;
	gridBagConstraints2.weightx = 1.0;
	gridBagConstraints2.weighty = 1.0;
	gridBagConstraints2.insets = new Insets(0, 15, 15, 15);
	overridesPanel.add(descriptionText, gridBagConstraints2);

	DescriptionLabel.setText(bundle.getString("CTL_Description"));
	DescriptionLabel.setLabelFor(descriptionText);

	DescriptionLabel.setEnabled(false);
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 1;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	gridBagConstraints2.insets = new Insets(5, 15, 5, 0);
	overridesPanel.add(DescriptionLabel, gridBagConstraints2);

	transactionLevelLabel.setText(bundle.getString("CTL_TransactionLevel"));
	transactionLevelLabel.setLabelFor(transactionLevel);

	transactionLevelLabel.setEnabled(false);
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 0;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	gridBagConstraints2.insets = new Insets(0, 15, 15, 0);
	overridesPanel.add(transactionLevelLabel, gridBagConstraints2);

	transactionLevel.setEnabled(false);
	// A combo selection is written to the current node's level at once.
	transactionLevel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					TransactionLevelEditor.this.transactionLevelActionPerformed(evt);
				}
		    
			});
	
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 1;
	gridBagConstraints2.gridy = 0;
	gridBagConstraints2.gridwidth = 0;
	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	gridBagConstraints2.insets = new Insets(0, 15, 15, 15);
	overridesPanel.add(transactionLevel, gridBagConstraints2);

	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 1;
	gridBagConstraints2.gridy = 1;
	gridBagConstraints2.fill = GridBagConstraints.BOTH;
	gridBagConstraints2.weightx = 1.0;
	gridBagConstraints2.weighty = 1.0;
	gridBagConstraints2.insets = new Insets(20, 20, 20, 20);
	add(overridesPanel, gridBagConstraints2);
	
    }

    /**
     * The combo index maps directly to the level table index because items were added in table
     * order.
     */
    private void transactionLevelActionPerformed (ActionEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    // Update node with selection change
	    TransactionLevelNode node = (TransactionLevelNode)currentNode;
	    node.setIsoLevelIndex(transactionLevel.getSelectedIndex());
	}
    }

    final void descriptionTextFocusLost (FocusEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    // Update node with description change
	    TransactionLevelNode node = (TransactionLevelNode)currentNode;
	    node.setDescription(descriptionText.getText());
	}
    }

    final void descriptionTextKeyReleased (KeyEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    // Update node with description change
	    TransactionLevelNode node = (TransactionLevelNode)currentNode;
	    node.setDescription(descriptionText.getText());
	}
    }

    /**
     * keyTyped arrives before the text area inserts the character, so the text stored here can lag
     * by one key; keyReleased and focus loss store the final text.
     */
    final void descriptionTextKeyTyped (KeyEvent evt) {
	if (currentNode instanceof TransactionLevelNode) {
	    // Update node with description change
	    TransactionLevelNode node = (TransactionLevelNode)currentNode;
	    node.setDescription(descriptionText.getText());
	}
    }

    private javax.swing.JLabel DescriptionLabel;
    protected javax.swing.JPanel sourcePanel;
    private javax.swing.JComboBox transactionLevel;
    private javax.swing.JLabel transactionLevelLabel;
    private javax.swing.JTextArea descriptionText;
    private javax.swing.JPanel overridesPanel;

    /**
     * Base node holding a Method descriptor that carries the description. isoLevel and
     * isoLevelIndex are kept in step by the two setters. Subclasses must assign method in their
     * constructors before the description accessors are used.
     */
    public static class TransactionLevelNode extends AbstractNode {
	
	Wl70EjbItem wlItem;
	public Method method;
	String isoLevel;
	/**
	 * Starts at 0, the "none" level, until a level is set.
	 */
	int isoLevelIndex = 0;
	public TransactionLevelNode(Children c) {
	    super(c);
	}
    
	public String getDescription() {
	    return method.getDescription();
	}

	public void setDescription(String s) {
	    method.setDescription(s);
	}

	public String getIsoLevel() {
	    return isoLevel;
	}

	/**
	 * Converts the descriptor to an index; an unknown string is kept as isoLevel but gets index 0,
	 * so generation files it under "none".
	 */
	public void setIsoLevel(String s) {
	    isoLevel = s;
            isoLevelIndex=findIsoIndex(isoLevel);
	}
	public String getIsoDisplay() {
	    return displayLevels[isoLevelIndex];
	}
    
	/**
	 * The index must lie within the level tables (0 to 5) or the lookup throws.
	 */
	public void setIsoLevelIndex(int i) {
	    isoLevelIndex = i;
	    isoLevel = weblogicLevels[i];
	}
	public int getIsoLevelIndex() {
	    return isoLevelIndex;
	}
    
    };
    
    /**
     * Root node of the tree; its Method has name "*" and no interface, which is how resolveNode
     * recognizes a bean-wide entry.
     */
    public static class TransactionLevelBeanNode extends TransactionLevelNode {
	public TransactionLevelClassNode home;
	public TransactionLevelClassNode remote;
	
	public TransactionLevelBeanNode(Wl70EjbItem e) {
	    super(new WeblogicBeanChildren(e));
	    wlItem = e;
	    setDisplayName(NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class,"TTL_EnterpriseBean", (wlItem.getEjbDD()).getEjbName()));
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
	    method = new Method();
	    method.setDescription("");
	    method.setEjbName((wlItem.getEjbDD()).getEjbName());
	    method.setMethodName("*");
	    // Expects exactly two interface children and identifies home and remote by their isHome
	    // flag rather than by position.
	    Node[] childs = getChildren().getNodes();
	    if (((TransactionLevelClassNode)childs[0]).isHome) {
		home = (TransactionLevelClassNode)childs[0];
		remote = (TransactionLevelClassNode)childs[1];
	    } else {
		home = (TransactionLevelClassNode)childs[1];
		remote = (TransactionLevelClassNode)childs[0];
	    }
	}
    }
    
    /**
     * The cast requires a session or entity bean; the home interface node is added first, then the
     * remote one.
     */
    public static class WeblogicBeanChildren extends Children.Array {
	
	Wl70EjbItem ejbItem;

	static Comparator myComp = Collator.getInstance();
	
	public WeblogicBeanChildren(Wl70EjbItem e) {		
	    super();
	    ejbItem = e;
	    EjbStandardData.SessionOrEntityEjb ejb = (EjbStandardData.SessionOrEntityEjb)ejbItem.getStandardEjb();
	    ClassElement home = ejb.getHomeInterfaceElement();
	    // Home is added before Remote
	    add(new Node[] { new TransactionLevelClassNode(home, true, ejbItem) });
	    ClassElement remote = ejb.getRemoteInterfaceElement();
	    add(new Node[] { new TransactionLevelClassNode(remote, false, ejbItem) });
	}
    }
    
    /**
     * Interface node whose Method is the "*" wildcard with interface Home or Remote, matching the
     * bean-wide case in resolveNode.
     */
    public static class TransactionLevelClassNode extends TransactionLevelNode {
	public ClassElement iface;

	public boolean isHome;
	public TransactionLevelClassNode(ClassElement c, boolean b, Wl70EjbItem e) {
		super(new TransactionLevelClassChildren(c,e,b));
		isHome = b;
		iface = c;
		wlItem = e;
		method = new Method();
		method.setDescription("");
		method.setEjbName((wlItem.getEjbDD()).getEjbName());
		method.setMethodName("*");
		if (isHome) {
		    setDisplayName(bundle.getString("TTL_HomeIntf"));
		    method.setMethodIntf("Home");
		} else {
		    setDisplayName(bundle.getString("TTL_RemoteIntf"));
		    method.setMethodIntf("Remote");
		}
		setIconBase("org/netbeans/modules/clazz/resources/interfaceBr");
	}
    }

    /**
     * Adds one method node per interface method in the order getMethods returns them; a null
     * interface gives no children.
     */
    public static class TransactionLevelClassChildren extends Children.Array {
	
	Wl70EjbItem ejbItem;
	ClassElement iface;
	
	static Comparator myComp = Collator.getInstance();
	
	public TransactionLevelClassChildren(ClassElement c, Wl70EjbItem e, boolean b) {
		super();
		ejbItem = e;
		iface = c;
		if (iface != null) {
		    MethodElement[] methods = iface.getMethods();
    
		    for (int i = 0; i < methods.length; i++) {
			add(new Node[] { new TransactionLevelMethodNode(methods[i], ejbItem, b) });
		    }
		}
	}
    }

    /**
     * Leaf node named by its signature so that resolveNode can find it with findChild.
     */
    public static class TransactionLevelMethodNode extends TransactionLevelNode {
	MethodElement element;
	boolean isHome;
	StringBuffer signature;
	public TransactionLevelMethodNode(MethodElement m, Wl70EjbItem e, boolean b) {
	    super(Children.LEAF);
	    element = m;
	    wlItem = e;
	    isHome = b;
	    
	    createMethodRep();
	    setDisplayName(signature.toString());
	    setName(signature.toString());
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
	}
	/**
	 * Builds the Method descriptor (name, interface, full parameter type strings) and the
	 * signature together, in the same format as getMethodSignature. Example:
	 * create(java.lang.String). MethodParams is attached only when there is at least one
	 * parameter, so a no-argument method has none and matches "name()".
	 */
	public void createMethodRep() {
	    method = new Method();
	    method.setDescription("");
	    signature = new StringBuffer(element.getName().getName());
	    method.setMethodName(element.getName().getName());
	    if (isHome) {
		method.setMethodIntf("Home");
	    } else {
		method.setMethodIntf("Remote");
	    }
	    MethodParams params = new MethodParams();
	    MethodParameter[] parameters = element.getParameters();
	    
	    signature.append("(");
	    if (parameters != null && parameters.length > 0) {
		String temp[] = new String[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
		    temp[i] = parameters[i].getType().getFullString();
		    signature.append(temp[i]);
		    signature.append(","); 
		}
		params.setMethodParam(temp);
		if (parameters.length > 0) {
		    signature.deleteCharAt(signature.length()-1);
		    method.setMethodParams(params);
		}
	    }
	    signature.append(')');
	    // Uses the same bean name as the bean and interface nodes, read from the item's
	    // descriptor.
	    method.setEjbName(wlItem.getEjbDD().getEjbName());
	}
    }
}
