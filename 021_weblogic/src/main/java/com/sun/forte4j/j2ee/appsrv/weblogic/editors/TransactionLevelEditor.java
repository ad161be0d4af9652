/*
 * Edits the per-method transaction isolation levels of one enterprise bean as a tree: a bean node,
 * one node for each of its home and remote interfaces, and a leaf for each interface method, all
 * sharing the level tables built by initLevelTags. setValue takes a TransactionIsolation array,
 * rebuilds the tree and pushes each listed method's level and description onto the matching node.
 * Selecting a single node shows its level and description in the right-hand panel, and edits made
 * there are written straight into that node. getValue walks the tree again and groups every node's
 * Method under that node's level, leaving out nodes at level zero, which means none.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
* Property editor to deal with method level
* transaction isolation levels
*/

public class TransactionLevelEditor extends JPanel implements WeblogicConstants, PropertyChangeListener, PropertyEditor, EnhancedCustomPropertyEditor {

    //Resource bundles --------------------------------------------------------        
    static private ResourceBundle editorBundle = NbBundle.getBundle(CmpSqlEditor.class);
    /**
     * Level labels and the editor title come from the bundle beside WeblogicEjbItem; the other
     * labels, tips and the count message come from editorBundle.
     */
    static private final ResourceBundle itemBundle = NbBundle.getBundle (WeblogicEjbItem.class);

    //Properties --------------------------------------------------------------
    PropertyChangeSupport support;
        
    /**
     * Holds the tree view; its ExplorerManager is stored in manager, and this editor listens to it
     * for selection changes.
     */
    protected ExplorerPanel sourceExplorer;
    private WeblogicEjbJar ejbDD = null;
    private WeblogicEjbItem ejbItem = null;
    
    /**
     * The array last passed to setValue; it is compared by reference, so passing the same array
     * again does not rebuild the tree.
     */
    TransactionIsolation[] levels;
    /**
     * Root of the tree; it is null until setValue runs, and genTransactionIsolation returns null
     * while it is.
     */
    TransactionLevelBeanNode beanNode;
    ExplorerManager manager;
    /**
     * The node whose fields the right-hand panel shows; it is set only when exactly one node is
     * selected and is kept while the selection is empty or multiple.
     */
    Node currentNode = null;
    /**
     * Parallel tables shared by all instances: displayLevels[i] is the label for the descriptor
     * string weblogicLevels[i], and the same index i is the combo position and a node's
     * isoLevelIndex.
     */
    static String[] displayLevels;
    static String[] weblogicLevels;
    /**
     * One list per level index, refilled by genTransactionIsolation with the Methods found at that
     * level.
     */
    ArrayList[] pendingMethods;
    /**
     * Number of nodes whose level is not none, as counted by the last genTransactionIsolation run;
     * getAsText shows it.
     */
    int specCount = 0;
        
     //GUI components ----------------------------------------------------------
     private JPanel overridesPanel;
     private JLabel transactionLevelLabel;
     private JComboBox transactionLevel;
     private JLabel DescriptionLabel;
     private JTextArea descriptionText;
     protected JPanel sourcePanel;
    /**
    * Creates the editor for the given bean
    */
    public TransactionLevelEditor(WeblogicEjbItem ejb) {
        // Must run before the loop below, which sizes pendingMethods and fills the combo from
        // displayLevels.
        initLevelTags();
        ejbItem = ejb;
        // initComponents creates sourcePanel and the other widgets, so it has to come before
        // initExplorer, which fills sourcePanel, and before initPanels, which disables the
        // widgets.
        initComponents();
        initExplorer();
        initPanels();
        descriptionText.getAccessibleContext().setAccessibleDescription (editorBundle.getString ("CTL_DescriptionTip")); // NOI18N
        descriptionText.getAccessibleContext().setAccessibleName (editorBundle.getString ("CTL_Description")); // NOI18N
        getAccessibleContext().setAccessibleName (itemBundle.getString ("TTL_TransactionLevel"));
        getAccessibleContext().setAccessibleDescription (itemBundle.getString ("TTL_TransactionLevel"));
        transactionLevelLabel.setText(itemBundle.getString("TTL_TransactionLevel"));
        DescriptionLabel.setText(editorBundle.getString("CTL_Description"));
        // Combo entries are added in table order, so a combo index equals a level index; picking
        // the third entry gives index 2, the read-committed level.
        pendingMethods = new ArrayList[displayLevels.length];
        for (int i = 0;i < displayLevels.length;i++){
            transactionLevel.addItem(displayLevels[i]);
            pendingMethods[i] = new ArrayList();
        }
        HelpCtx.setHelpIDString(this, "weblogicplgn_transaction_isolation_prop_ed");
    }

  
    //PropertyEditor Interface methods.
    public String getJavaInitializationString() {
        // No Java initialization string is offered for this value.
        return null;
    }

   

 

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        // The panel itself is the custom editor; the values being edited live in the tree nodes.
        return this;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics g, Rectangle rectangle) {
    }

    /**
     * Returning null means there is no fixed list of text tags, so editing happens only in the
     * custom editor.
     */
    public String[] getTags() {
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener pchl) {
        // Listeners go to the lazily created PropertyChangeSupport, which getPropertyValue fires
        // through.
        support().addPropertyChangeListener(pchl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pchl) {
        support().removePropertyChangeListener(pchl);
    }




      public void setValue(Object value) {
          // Only an array of TransactionIsolation is accepted; anything else, null included,
          // raises IllegalArgumentException carrying the value's text.
          if (!(value instanceof TransactionIsolation[]))
              throw new java.lang.IllegalArgumentException(String.valueOf(value));

          // Reference check: a different array rebuilds everything, while the same array does
          // nothing even if its contents changed.
          if (levels != (TransactionIsolation[])value) {
            initPanels();
            levels = (TransactionIsolation[])value;

             // A fresh tree starts every node at level none with an empty description, so only
             // what the new array names gets set.
             beanNode =
                new TransactionLevelBeanNode(ejbItem);
            manager.setRootContext(beanNode);
           // Must come after the tree is rooted, because resolveNode looks up home, remote and
           // their children on beanNode.
           resolveBeanLevels();
          }
          
      }


    /**
     * Applies the levels in array order, and the methods of each level in order; when a method
     * appears under two levels, the later assignment wins.
     */
    public void resolveBeanLevels() {
        for (int i = 0;i < levels.length;i++){
            Method[] methods = levels[i].getMethod();
            for (int j = 0;j < methods.length;j++) {
                resolveNode(methods[j], levels[i].getIsolationLevel());
            }
        }
    }
    
    /**
     * Maps one Method from the descriptor onto tree nodes. A method name of "*" targets a whole
     * interface node, or the bean node when the interface is neither "Home" nor "Remote"; any
     * other name is looked up by signature among the interface's method nodes.
     */
    public void resolveNode(Method m, String isoLevel) {
        String mName = m.getMethodName();
        String mIntf = m.getMethodIntf();
        TransactionLevelNode matchNode;

        if ("*".equals(mName)) {
            if ("Home".equals(mIntf)) {
                beanNode.home.setDescription(m.getDescription());
                beanNode.home.setIsoLevel(isoLevel);
            } else {
                if ("Remote".equals(mIntf)){
                    beanNode.remote.setDescription(m.getDescription());
                    beanNode.remote.setIsoLevel(isoLevel);
                } else {
                    //No interface given: applies to the whole bean
                    beanNode.setDescription(m.getDescription());
                    beanNode.setIsoLevel(isoLevel);
                }
            }
        } else {
            if ("Home".equals(mIntf)) {
                // Child names are the signatures built by TransactionLevelMethodNode, so a Method
                // whose name or parameter types are spelled differently finds no node and is
                // skipped.
                matchNode = (TransactionLevelNode)beanNode.home.getChildren().findChild(getMethodSignature(m));
                if (matchNode != null) {
                    matchNode.setDescription(m.getDescription());
                    matchNode.setIsoLevel(isoLevel);
                }
            } else {
                if ("Remote".equals(mIntf)) {
                    matchNode = (TransactionLevelNode)beanNode.remote.getChildren().findChild(getMethodSignature(m));
                    if (matchNode != null) {
                        matchNode.setDescription(m.getDescription());
                        matchNode.setIsoLevel(isoLevel);
                    }
                } else {
                    //No interface given: look in both home and remote
                    matchNode = (TransactionLevelNode)beanNode.home.getChildren().findChild(getMethodSignature(m));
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
    }

    /**
     * Builds "name(type1,type2)" in the same form TransactionLevelMethodNode uses for node names.
     * For example, name "create" with params "java.lang.String" and "int" gives
     * "create(java.lang.String,int)", and null params give "create()".
     */
    public String getMethodSignature(Method m) {
          StringBuffer signature;
          MethodParams params;
          String [] types;
          
          signature = new StringBuffer(m.getMethodName());
          signature.append("(");
          
          params = m.getMethodParams();
          if (params != null) {
              types = params.getMethodParam();
              for (int i = 0;i < types.length;i++){
                  signature.append(types[i]);
                  signature.append(",");
              }
              // An empty parameter array leaves "create(" with no trailing comma, so a comma is
              // removed only from a non-empty list.
              if (types.length > 0) {
                  //get rid of last ","
                  signature.deleteCharAt(signature.length() - 1);
              }
           }
          signature.append(")");
          return signature.toString();
      }
  

      /**
       * Each call builds a new array from the tree's current state.
       */
      public Object getValue() {
          return genTransactionIsolation();
      }

      public Object getPropertyValue() {
          // Old and new values are both null, so PropertyChangeSupport still delivers the event;
          // listeners get a bare notice to re-read the value.
          support().firePropertyChange("", null, null); // NOI18N
          return getValue();
      }

      /**
       * Collects nodes in a fixed order: bean, home, remote, then home methods and remote methods,
       * so each level's Method array follows that order. For example, bean at none, home at
       * serializable and one remote method at read committed give two entries: serializable with
       * the home "*" Method, and read committed with that remote Method.
       */
      public TransactionIsolation[] genTransactionIsolation(){
        int i;
        Node[] childs;
        TransactionIsolation transIso;
        ArrayList newLevels;

        if (beanNode == null) {
            return null;
        }
        // Reset so the count reflects only this pass.
        specCount = 0;

        // weblogicLevels and pendingMethods have one slot per level each, so this clears every
        // list.
        for (i = 0;i < weblogicLevels.length;i++){
            pendingMethods[i].clear();
        }

        addPending(beanNode);
        addPending(beanNode.home);
        addPending(beanNode.remote);
        
        childs = beanNode.home.getChildren().getNodes();
        for (i = 0;i < childs.length;i++){
            addPending((TransactionLevelNode)childs[i]);
        }
        
        childs = beanNode.remote.getChildren().getNodes();
        for (i = 0;i < childs.length;i++){
            addPending((TransactionLevelNode)childs[i]);
        }


        // Only levels holding at least one Method get an entry; when every node is at none, the
        // result is an empty array rather than null.
        newLevels = new ArrayList();
        //We don't want to include the default level of "" so we start from i=1
        for (i = 1;i < weblogicLevels.length;i++){
            if (pendingMethods[i].size() > 0){
                transIso = new TransactionIsolation();
                transIso.setIsolationLevel(weblogicLevels[i]);
                transIso.setMethod((Method[])pendingMethods[i].toArray(new Method[0]));
                newLevels.add(transIso);
            }
        }
        
        return ((TransactionIsolation[])newLevels.toArray(new TransactionIsolation[0]));
    }


      /**
       * Files a clone of the node's Method, taken at this moment, under the node's level index.
       * Level 0 is filed too but is left out later. The level is never written into the Method; it
       * comes only from the list the Method lands in.
       */
      public void addPending(TransactionLevelNode n){
          int iso;
          Method m;
          
          iso = n.getIsoLevelIndex();
          m = (Method)n.method.clone();

          pendingMethods[iso].add(m);
          // Only levels above none count toward specCount.
          if (iso > 0) {
              specCount += 1;
          }
      }

      public void setAsText(String text) throws IllegalArgumentException {
          // Text editing is not supported; every call throws, so the value can change only through
          // the custom editor.
          throw new IllegalArgumentException();
      }

      public String getAsText() {
          // Called for its side effects: it fires a change notice and regenerates the value, which
          // refreshes specCount. For example, three nodes with a level give "3 " followed by the
          // count message.
          getPropertyValue();
          return Integer.toString(specCount) + " " + editorBundle.getString("MSG_TransactionLevelCount");
      }

      public Component getInPlaceCustomEditor() { 
          return null;
      }

      public boolean hasInPlaceCustomEditor() {
          return false;
      }

      public boolean supportsEditingTaggedValues() {
          return false;
      }
  

    //Local methods -----------------------------------------------------------
    private void initExplorer() {
        BeanTreeView treeView;

        
        // The explorer panel supplies the ExplorerManager; registering this editor as its listener
        // is what drives propertyChange when the selection changes.
        sourceExplorer = new ExplorerPanel();
        manager = sourceExplorer.getExplorerManager();
        manager.addPropertyChangeListener(this);
        
        treeView = new BeanTreeView();
        // The tree offers no context menus.
        treeView.setPopupAllowed(false);
        treeView.getAccessibleContext().setAccessibleDescription (editorBundle.getString ("CTL_EjbMethodsExplorerTip")); // NOI18N
        treeView.getAccessibleContext().setAccessibleName (editorBundle.getString ("CTL_EjbMethodsExplorer")); // NOI18N

        sourceExplorer.setLayout (new BorderLayout());
        sourceExplorer.add(treeView, BorderLayout.CENTER);

        // Replaces the null layout set in initComponents so the explorer fills the panel.
        sourcePanel.setLayout(new BorderLayout());
        sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
    }
    
    private void initPanels() {
        // The detail widgets start disabled until a node is selected.
        disablePanels();
    }

    private PropertyChangeSupport support() {
        // Created on first use, so listener registration and firing both work without setup in the
        // constructor.
        if (support == null){
            support = new PropertyChangeSupport(this);
        }

        return support;
    }
     
    public void propertyChange(PropertyChangeEvent evt) {
        // Order matters: applyPendingEdits still sees the previously shown node in currentNode and
        // saves the text area into it before updatePanels switches currentNode to the new
        // selection.
        if (evt.getPropertyName().equals("selectedNodes")) { // NOI18N
            applyPendingEdits();
            updatePanels();
        }
    }

    public void updatePanels(){
         Node[] selNodes =  sourceExplorer.getExplorerManager().getSelectedNodes();
         TransactionLevelNode node;
            
         // Zero or several selected nodes leave the panel and currentNode unchanged.
         if (selNodes.length == 1) {
             // currentNode is set before the combo is updated below, so any action event fired by
             // setSelectedItem reaches the new node, which gets its own level back.
             currentNode = selNodes[0];
             descriptionText.setText("");

             // Any other node type turns the panel off.
             if (currentNode instanceof TransactionLevelNode) {
                 overridesPanel.setEnabled(true);
                node = (TransactionLevelNode) currentNode;
                descriptionText.setText(node.getDescription());
                descriptionText.setEnabled(true);
                DescriptionLabel.setEnabled(true);
                transactionLevel.setEnabled(true);
                transactionLevelLabel.setEnabled(true);
                // Selects by label, so the combo shows the entry whose index is the node's
                // isoLevelIndex.
                transactionLevel.setSelectedItem(node.getIsoDisplay());
             } else {
                 disablePanels();
             }
         }
    }

    /**
     * Also clears the text, so no leftover description shows for a node that cannot be edited;
     * currentNode is left as it is.
     */
    public void disablePanels(){
        overridesPanel.setEnabled(false);
        descriptionText.setText("");
        descriptionText.setEnabled(false);
        DescriptionLabel.setEnabled(false);
        transactionLevel.setEnabled(false);
        transactionLevelLabel.setEnabled(false);
    }

    /**
     * Saves the text area into the node currently shown; the instanceof test also rules out null.
     */
    public void applyPendingEdits(){
        TransactionLevelNode node;

        if (currentNode != null && currentNode instanceof TransactionLevelNode) {
            node = (TransactionLevelNode)currentNode;
            node.setDescription(descriptionText.getText());
        }
        
    }

    /**
     * Builds the tables once per class load, and later calls keep the existing arrays. Index 0
     * pairs the none label with an empty string, which genTransactionIsolation never writes out.
     */
    public static void initLevelTags(){
        if (displayLevels == null) {
            // Both arrays have six slots, and each index must hold matching entries in the two.
            displayLevels = new String[6];
            weblogicLevels = new String[6];
            
            displayLevels[0] = itemBundle.getString("LBL_None");
            weblogicLevels[0] = "";
            
            displayLevels[1] = itemBundle.getString("LBL_TransactionSerializable");
            weblogicLevels[1] = "TRANSACTION_SERIALIZABLE";
            
            displayLevels[2] = itemBundle.getString("LBL_TransactionReadCommitted");
            weblogicLevels[2] = "TRANSACTION_READ_COMMITTED";
            
            displayLevels[3] = itemBundle.getString("LBL_TransactionReadUncommitted");
            weblogicLevels[3] = "TRANSACTION_READ_UNCOMMITTED";
            
            displayLevels[4] = itemBundle.getString("LBL_TransactionRepeatableRead");
            weblogicLevels[4] = "TRANSACTION_REPEATABLE_READ";

            displayLevels[5] = itemBundle.getString("LBL_TransactionReadCommittedForUpdate");
            weblogicLevels[5] = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
        }
    }

    /**
     * Linear search: a string not in the table, or null (equals(null) is false), maps to 0, so
     * such a level shows as none and is dropped when the value is regenerated. For example,
     * "TRANSACTION_REPEATABLE_READ" gives 4. initLevelTags must have run first.
     */
    public static int findIsoIndex(String iso){
        for (int i = 0; i < weblogicLevels.length;i++){
            if (weblogicLevels[i].equals(iso)) {
                return i;
            }
        }
        return 0;
    }

  
  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the FormEditor.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // Puts the tree panel in the left cell and the level and description panel to its right, and
    // wires the combo and text area to the handlers below.
    GridBagConstraints gridBagConstraints;

    sourcePanel = new JPanel();
    overridesPanel = new JPanel();
    descriptionText = new JTextArea();
    DescriptionLabel = new JLabel();
    transactionLevelLabel = new JLabel();
    transactionLevel = new JComboBox();

    setLayout(new GridBagLayout());

    setPreferredSize(new Dimension(700, 500));
    sourcePanel.setLayout(null);

    sourcePanel.setPreferredSize(new Dimension(150, 200));
    sourcePanel.setMinimumSize(new Dimension(100, 200));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the tree panel takes the rest of the
    // column.
    gridBagConstraints.gridheight = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(20, 20, 20, 20);
    add(sourcePanel, gridBagConstraints);

    overridesPanel.setLayout(new GridBagLayout());

    overridesPanel.setEnabled(false);
    descriptionText.setWrapStyleWord(true);
    descriptionText.setLineWrap(true);
    descriptionText.setPreferredSize(new Dimension(100, 200));
    descriptionText.setBorder(new EtchedBorder(Color.white, Color.black));
    descriptionText.setMinimumSize(new Dimension(100, 200));
    descriptionText.setEnabled(false);
    descriptionText.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        descriptionTextFocusLost(evt);
      }
    });

    // Each key release pushes the text into the current node at once, so getValue reflects typing
    // even before the area loses focus.
    descriptionText.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent evt) {
        descriptionTextKeyReleased(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    // A gridwidth of 0 is REMAINDER, so the text area spans to the end of its row, below the label
    // and the combo.
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 15, 15, 15);
    overridesPanel.add(descriptionText, gridBagConstraints);

    DescriptionLabel.setText(editorBundle.getString("CTL_Description"));
    DescriptionLabel.setLabelFor(descriptionText);
    DescriptionLabel.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 15, 5, 0);
    overridesPanel.add(DescriptionLabel, gridBagConstraints);

    transactionLevelLabel.setText(editorBundle.getString("CTL_TransactionLevel"));
    transactionLevelLabel.setLabelFor(transactionLevel);
    transactionLevelLabel.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 15, 15, 0);
    overridesPanel.add(transactionLevelLabel, gridBagConstraints);

    transactionLevel.setEnabled(false);
    transactionLevel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        transactionLevelActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 15, 15, 15);
    overridesPanel.add(transactionLevel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(20, 20, 20, 20);
    add(overridesPanel, gridBagConstraints);

  }//GEN-END:initComponents

  /**
   * The combo index is the level index, so the pick is stored on the current node without a
   * lookup; nothing happens when no TransactionLevelNode is shown.
   */
  private void transactionLevelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transactionLevelActionPerformed
      TransactionLevelNode node;

      if (currentNode instanceof TransactionLevelNode){
          node = (TransactionLevelNode)currentNode;
          node.setIsoLevelIndex(transactionLevel.getSelectedIndex());
      }
  }//GEN-LAST:event_transactionLevelActionPerformed

  /**
   * Saves the text into the current node when the area loses focus.
   */
  final void descriptionTextFocusLost(FocusEvent evt) {//GEN-FIRST:event_descriptionTextFocusLost
      TransactionLevelNode node;

      if (currentNode instanceof TransactionLevelNode){
          node = (TransactionLevelNode)currentNode;
          node.setDescription(descriptionText.getText());
      }
  }//GEN-LAST:event_descriptionTextFocusLost

  final void descriptionTextKeyReleased(KeyEvent evt) {//GEN-FIRST:event_descriptionTextKeyReleased
      TransactionLevelNode node;
      
      if (currentNode instanceof TransactionLevelNode){
          node = (TransactionLevelNode)currentNode;
          node.setDescription(descriptionText.getText());
      }
  }//GEN-LAST:event_descriptionTextKeyReleased

  final void descriptionTextKeyTyped(KeyEvent evt) {//GEN-FIRST:event_descriptionTextKeyTyped
   TransactionLevelNode node;
      
      if (currentNode instanceof TransactionLevelNode){
          node = (TransactionLevelNode)currentNode;
          node.setDescription(descriptionText.getText());
      }
  }//GEN-LAST:event_descriptionTextKeyTyped

    //static inner classes
    public static class TransactionLevelMethodNode extends TransactionLevelNode {
        /**
         * element is the interface method this leaf stands for, and isHome chooses "Home" or
         * "Remote" as the Method's interface.
         */
        MethodElement element;
        boolean isHome;
        StringBuffer signature;
        
        /**
         * Builds the Method and signature first, because both the name that resolveNode looks up
         * and the display name come from the signature.
         */
        public TransactionLevelMethodNode(MethodElement m, WeblogicEjbItem e, boolean b) {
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
         * Fills a new Method with the method's name, its interface and the full type strings of
         * its parameters, and builds the same "name(type,type)" text as getMethodSignature. A
         * method with no parameters gets no MethodParams, which gives "name()" both here and in
         * getMethodSignature.
         */
        public void createMethodRep(){
            MethodParameter[] parameters;
            String [] temp;
            MethodParams params;

            method = new Method();
            method.setDescription("");
            signature = new StringBuffer(element.getName().getName());
            method.setMethodName(element.getName().getName());
            if (isHome) {
                method.setMethodIntf("Home");
            } else {
                method.setMethodIntf("Remote");
            }
            params = new MethodParams();
            parameters = element.getParameters();
            signature.append("(");
            if (parameters != null && parameters.length > 0) {
                temp = new String[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    temp[i] = parameters[i].getType().getFullString();
                    signature.append(temp[i]);
                    signature.append(",");
                }
                params.setMethodParam(temp);
                if (parameters.length > 0) {
                    signature.deleteCharAt(signature.length() - 1);
                    method.setMethodParams(params);
                }
            }
            signature.append(')');
            // Relies on wlItem being set before this call; the constructor assigns it first.
            method.setEjbName(wlItem.getEjbDD().getEjbName());
        }
    }
    
    /**
     * One leaf for each method of the interface, in the order getMethods returns them; a null
     * interface gives no children.
     */
    public static class TransactionLevelClassChildren extends Children.Array{
       WeblogicEjbItem ejbItem;
        ClassElement iface;
        static Comparator myComp = Collator.getInstance();
        
        public TransactionLevelClassChildren(ClassElement c, WeblogicEjbItem e, boolean b){
            ejbItem = e;
            iface = c;
            if (iface != null){
                MethodElement[] methods = iface.getMethods();
                for (int i = 0;i < methods.length;i++) {
                    add(new Node[]{new TransactionLevelMethodNode(methods[i], ejbItem, b)});
                }
            }
        }
    }
    
    public static class TransactionLevelClassNode extends TransactionLevelNode {
        public ClassElement iface;
        public boolean isHome;
        
        /**
         * Its Method has the name "*" and the interface set, so it stands for every method of that
         * interface and matches resolveNode's wildcard branch.
         */
        public TransactionLevelClassNode(ClassElement c, boolean b,WeblogicEjbItem e) {
            super(new TransactionLevelClassChildren(c, e, b));
            isHome = b;
            iface = c;
            wlItem = e;
            method = new Method();
            method.setDescription("");
            method.setEjbName(wlItem.getEjbDD().getEjbName());
            method.setMethodName("*");
            if (isHome) {
                setDisplayName(editorBundle.getString("TTL_HomeIntf"));
                method.setMethodIntf("Home");
            } else {
                setDisplayName(editorBundle.getString("TTL_RemoteIntf"));
                method.setMethodIntf("Remote");
            }
            setIconBase("org/netbeans/modules/clazz/resources/interfaceBr");
        }
    }
    
    public static class WeblogicBeanChildren extends Children.Array{
       WeblogicEjbItem ejbItem;
        static Comparator myComp = Collator.getInstance();
        
        public WeblogicBeanChildren(WeblogicEjbItem e){
            EjbStandardData.SessionOrEntityEjb ejb;
            ClassElement home;
            ClassElement remote;

            ejbItem = e;
            // The bean's standard data must be a SessionOrEntityEjb, or the cast throws
            // ClassCastException.
            ejb = (EjbStandardData.SessionOrEntityEjb)ejbItem.getStandardEjb();
            home = ejb.getHomeInterfaceElement();
            // Home is added before remote, each even when its element is null, so the bean node
            // always has these two children.
            add(new Node[]{new TransactionLevelClassNode(home, true, ejbItem)});
            remote = ejb.getRemoteInterfaceElement();
            add(new Node[]{new TransactionLevelClassNode(remote, false, ejbItem)});
        }
    }
    
    public static class TransactionLevelBeanNode extends TransactionLevelNode {
        public TransactionLevelClassNode home;
        public TransactionLevelClassNode remote;
        
        /**
         * Its Method is "*" with no interface set, the form resolveNode treats as applying to the
         * whole bean, so a bean-wide level survives a round trip.
         */
        public TransactionLevelBeanNode(WeblogicEjbItem e){
            super(new WeblogicBeanChildren(e));
            Node[] childs;

            wlItem = e;
            setDisplayName(NbBundle.getMessage(TransactionLevelEditor.class, "TTL_EnterpriseBean", wlItem.getEjbDD().getEjbName()));
            setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
            method = new Method();
            method.setDescription("");
            method.setEjbName(wlItem.getEjbDD().getEjbName());
            method.setMethodName("*");

            // Picks home and remote by their isHome flag instead of by position.
            childs = getChildren().getNodes();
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
     * Base for all tree nodes: it holds the Method written out for the node, whose description is
     * edited in place, and the level as both a descriptor string and a table index, which the two
     * setters keep in step. Subclasses must assign method in their constructors, because the
     * description accessors use it directly.
     */
    public static class TransactionLevelNode extends AbstractNode {
        WeblogicEjbItem wlItem;
        public Method method;
        String isoLevel;
        /**
         * 0 means none until a level is set.
         */
        int isoLevelIndex = 0;

        public TransactionLevelNode(Children c){
            super(c);
        }
        
        public String getDescription(){
            return method.getDescription();
        }
                
        public void setDescription(String s){
            method.setDescription(s);
        }

        public String getIsoLevel(){
            return isoLevel;
        }

        public void setIsoLevel(String s){
            isoLevel = s;
            // An unknown string yields index 0 while isoLevel keeps the string as given.
            isoLevelIndex = findIsoIndex(isoLevel);
         }

          public String getIsoDisplay(){
            return( displayLevels[isoLevelIndex]);
        }

         public void setIsoLevelIndex(int i){
             isoLevelIndex = i;
             // i must be a valid table index; it selects the matching descriptor string.
             isoLevel = weblogicLevels[i];
        }
        public int getIsoLevelIndex(){
            return isoLevelIndex;
        }
    }

 

}
