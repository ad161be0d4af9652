/*
 * Edits the WebLogic query overrides of one CMP entity bean descriptor from a property sheet.
 * setValue roots an explorer tree at a bean node that has one leaf per WeblogicQuery, and refills
 * the field-group combo from the bean. Each "selectedNodes" change from the explorer manager first
 * writes pending SQL text back to the previous node through applyPending, then loads the new
 * node's values into the right-hand controls through updatePanels. The control handlers write
 * straight into the WeblogicQuery behind currentNode, and currentNode is the state that ties tree
 * selection to those writes. getPropertyValue fires an empty-named change and returns the same
 * bean, which has been edited in place.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * The panel is its own custom editor, because getCustomEditor returns this. It also registers
 * itself with its explorer manager, so the PropertyChangeListener side receives tree-selection
 * events rather than events from the property sheet.
 */
public class CmpSqlEditor extends javax.swing.JPanel
    implements java.beans.PropertyChangeListener, java.beans.PropertyEditor,
    org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {

  /**
   * Descriptor being edited; it stays null until setValue runs. It is compared by reference to
   * decide whether the tree must be rebuilt.
   */
  private WeblogicRdbmsBean ebDD = null;
  /**
   * Handed to every bean and statement node so that a statement node can look up the EJB QL of its
   * query method.
   */
  private WeblogicEjbItem ejbItem = null;

  ExplorerManager manager;

  /**
   * Created lazily by support(), so it stays null until a listener is added or getPropertyValue is
   * called.
   */
  PropertyChangeSupport support;

  /**
   * Node whose values the controls show. Every edit handler writes only when this is a
   * SqlStatementNode, so it is ignored while it is null or the bean root.
   */
  Node currentNode = null;

  private static ResourceBundle bundle = NbBundle.getBundle (CmpSqlEditor.class);


  /**
   * Order matters here: initComponents must create sourcePanel and the controls before
   * initExplorer puts the tree into sourcePanel and before initPanels disables the controls.
   */
  public CmpSqlEditor(WeblogicEjbItem ejb) {
    ejbItem = ejb;
    initComponents ();

    initExplorer();
    initPanels();


    sqlText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SqlTextTip")); //NOI18N
    sqlText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SqlText")); //NOI18N
    getAccessibleContext().setAccessibleName(bundle.getString("TTL_CMPSql")); //NOI18N



    org.openide.util.HelpCtx.setHelpIDString (this, "weblogicplgn_cmp_sql_prop_ed"); //NOI18N
    // Swing keeps focus in the field until the text parses as an integer of at least 1.
    maxElements.setInputVerifier( new IntegerVerifier(this) );
  }


  /**
   * Returns no Java initialization code, so this editor cannot produce source for a value.
   */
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

  public void paintValue(java.awt.Graphics g, java.awt.Rectangle r) {
  }


  public java.lang.String[] getTags() {
    return null;
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener pchl) {
    support().addPropertyChangeListener(pchl);
  }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener pchl) {
    support().removePropertyChangeListener(pchl);
  }

  /**
   * Accepts only a WeblogicRdbmsBean; any other value, null included, is rejected with
   * IllegalArgumentException.
   */
  public void setValue(java.lang.Object value) {
    if (value instanceof WeblogicRdbmsBean) {
      // Clearing the node first means that action events the combo fires while it is refilled
      // below reach fieldGroupActionPerformed with no node and write nothing into the old bean's
      // queries.
      currentNode = null;
      initPanels();
      // A call with the same bean instance keeps the existing root node. Only a different instance
      // gets a fresh WeblogicBeanNode and its children.
      if (ebDD != (WeblogicRdbmsBean)value) {
        ebDD = (WeblogicRdbmsBean)value;
        manager.setRootContext(new WeblogicBeanNode(ebDD, ejbItem));
      }
      // The combo is rebuilt on every call. For example, a bean with groups "a" and "b" yields two
      // items; a bean with none yields one localized placeholder item, which
      // fieldGroupActionPerformed turns into null.
      fieldGroup.removeAllItems();
      for (int i=0; i<ebDD.sizeFieldGroup(); i++) {
          fieldGroup.addItem(ebDD.getFieldGroup(i).getGroupName());
      }
      if (fieldGroup.getItemCount() == 0) {
          fieldGroup.addItem(CmpSqlEditor.bundle.getString("TXT_Unassigned")); //NOI18N
      }

    } else
      throw new IllegalArgumentException(String.valueOf(value));
  }

  /**
   * Returns the same instance that the handlers mutated, not a copy.
   */
  public java.lang.Object getValue() {
    return ebDD;
  }

  /**
   * PropertyChangeSupport still fires when both values are null, so listeners are told the value
   * may have changed before they read it back.
   */
  public java.lang.Object getPropertyValue() {
    support().firePropertyChange("", null, null); //NOI18N
    return getValue();
  }

  /**
   * Text editing is not supported: setting text always throws, and getAsText below always returns
   * an empty string.
   */
  public void setAsText(java.lang.String str) throws java.lang.IllegalArgumentException {
    throw new IllegalArgumentException();
  }

  public java.lang.String getAsText() {
    return ""; //NOI18N
  }

  public java.awt.Component getInPlaceCustomEditor() {
    return null;
  }

  public boolean hasInPlaceCustomEditor() {
    return false;
  }


  public boolean supportsEditingTaggedValues() {
    return false;
  }


/*---------------------EXPLORER PANEL INIT -------------------------------*/
  protected ExplorerPanel sourceExplorer;

  /**
   * The BeanTreeView finds the ExplorerManager of its enclosing ExplorerPanel, so the tree shows
   * whatever root setValue puts into manager.
   */
  private void initExplorer() {
    sourceExplorer = new ExplorerPanel();
    manager = sourceExplorer.getExplorerManager();
    manager.addPropertyChangeListener(this);

    BeanTreeView treeView = new BeanTreeView();
    treeView.setPopupAllowed(false);
    treeView.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SourceExplorerTip"));  //NOI18N
    treeView.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SourceExplorer"));  //NOI18N

    sourceExplorer.setLayout(new BorderLayout());
    sourceExplorer.add(treeView, BorderLayout.CENTER);
    // initComponents gave sourcePanel a null layout, which is replaced here so the explorer fills
    // the panel.
    sourcePanel.setLayout(new BorderLayout());
    sourcePanel.add(sourceExplorer,BorderLayout.CENTER);
  }

  /**
   * Puts the controls into their empty, disabled state until a statement node is selected.
   */
  private void initPanels() {
    disablePanels();
  }

/*---------------------EXPLORER PANEL UPDATED-------------------------------*/
  private PropertyChangeSupport support() {
    if (support == null) {
      support = new PropertyChangeSupport (this);
    }
    return support;
  }



  /**
   * applyPending must run before updatePanels because sqlText still holds the old node's text at
   * that point. The other order would load the new node's SQL and lose edits the key and focus
   * handlers had not yet written.
   */
  public void propertyChange(PropertyChangeEvent evt) {
     if(evt.getPropertyName().equals("selectedNodes")) { //NOI18N
       applyPending();
       updatePanels();
    }
  }

  /**
   * Acts only when exactly one node is selected; with zero or several selected, currentNode and
   * the controls stay as they were. Selecting the bean root sets currentNode to it and disables
   * the controls, so the handlers ignore later events.
   */
  public void updatePanels() {
    Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
    if(selNodes.length == 1) {
      currentNode = selNodes[0];
      sqlText.setText(""); //NOI18N
      if ( currentNode instanceof SqlStatementNode ) {
          overridesPanel.setEnabled(true);
          SqlStatementNode statementNode = (SqlStatementNode)currentNode;
          sqlText.setText(statementNode.getSql());
          sqlText.setEnabled(true);
          ejbSqlText.setText(statementNode.getEjbSql());
          WeblogicQuery.setEnabled(true);
          // The stored text is shown as is; the verifier only checks it when the field loses
          // focus.
          maxElements.setText(statementNode.getMaxElements());
          maxElements.setEnabled(true);
          maxElementsLabel.setEnabled(true);
          includeUpdates.setEnabled(true);
          includeUpdates.setSelected(statementNode.getIncludeUpdates());
          selectDistinct.setEnabled(true);
          selectDistinct.setSelected(statementNode.getSelectDistinct());
          fieldGroup.setEnabled(true);
          fieldGroupLabel.setEnabled(true);
          // currentNode is already the new node here, so if setting the selection fires the
          // combo's action listener, the shown group is written back into this same query.
          fieldGroup.setSelectedItem(statementNode.getGroupName());
      } else {
          disablePanels();
      }
    }
  }

  /**
   * Clears the texts and unticks the boxes as well as disabling them, so no values of a previously
   * shown query stay visible. The combo keeps its items.
   */
  public void disablePanels() {
    this.overridesPanel.setEnabled(false);
    this.ejbSqlPanel.setEnabled(false);
    this.WeblogicQuery.setEnabled(false);
    this.ejbQueryLabel.setEnabled(false);
    this.sqlText.setText("");
    this.sqlText.setEnabled(false);
    this.ejbSqlText.setText("");
    this.ejbSqlText.setEnabled(false);
    this.maxElements.setText("");
    this.maxElements.setEnabled(false);
    this.maxElementsLabel.setEnabled(false);
    this.includeUpdates.setEnabled(false);
    this.selectDistinct.setEnabled(false);
    this.includeUpdates.setSelected(false);
    this.selectDistinct.setSelected(false);
    this.fieldGroup.setEnabled(false);
    this.fieldGroupLabel.setEnabled(false);
  }

  //updates the last applied node with all changes done to it.
  public void applyPending() {
    //only one type of choice right now
    if(currentNode != null) {
      if( currentNode instanceof SqlStatementNode ) {
        SqlStatementNode statementNode = (SqlStatementNode)currentNode;
        statementNode.setSql( sqlText.getText() );
      }
    }
  }

/*---------------------------------NODES ------------------------------*/
  /** This class represents a Object info in the source explorer panel */
  public static class SqlStatementNode extends AbstractNode  {

    /**
     * Descriptor element that every getter and setter below reads and writes directly, so edits
     * land in the bean passed to setValue.
     */
    WeblogicQuery statement;
    WeblogicEjbItem ejbItem;

    public SqlStatementNode(WeblogicQuery s, WeblogicEjbItem e) {
      super(Children.LEAF);
      statement = s;
      ejbItem = e;
      // The query must have a query method, whose method name becomes the tree label.
      setDisplayName(statement.getQueryMethod().getMethodName());
      setIconBase("com/sun/forte4j/j2ee/lib/resources/method"); //NOI18N
    }

    public String getSql() {
      return statement.getWeblogicQl();
    }

    public void setSql(String sql) {
      statement.setWeblogicQl(sql);
    }

    public String getEjbSql() {
      // The EJB QL is not held by the WeblogicQuery, so it is looked up from the EJB item by the
      // query's method.
      return ejbItem.getEjbQl(statement.getQueryMethod());
    }

    public String getMaxElements() {
      return statement.getMaxElements();
    }

    public void setMaxElements(String n) {
      statement.setMaxElements(n);
    }

    public String getGroupName() {
      return statement.getGroupName();
    }

    public void setGroupName(String g) {
      statement.setGroupName(g);
    }

    public void setIncludeUpdates(boolean b) {
      // Booleans are stored as the strings "true" or "false". The getters parse with
      // Boolean.valueOf, so null or any other text reads as false.
      statement.setIncludeUpdates(String.valueOf(b));
    }

    public boolean getIncludeUpdates() {
      return Boolean.valueOf(statement.getIncludeUpdates()).booleanValue();
    }

    public void setSelectDistinct(boolean b) {
      statement.setSqlSelectDistinct(String.valueOf(b));
    }

    public boolean getSelectDistinct() {
      return Boolean.valueOf(statement.getSqlSelectDistinct()).booleanValue();
    }
  }

  /**
   * One key per WeblogicQuery of the bean. Keys are computed when the children are first needed,
   * in addNotify, and dropped in removeNotify.
   */
  public static class WeblogicBeanChildren extends Children.Keys {

    WeblogicRdbmsBean entBeans;
    WeblogicEjbItem ejbItem;

    static Comparator myComp =Collator.getInstance();

    public WeblogicBeanChildren(WeblogicRdbmsBean eb, WeblogicEjbItem e) {
      entBeans = eb;
      ejbItem = e;
    }

    /**
     * The list is a snapshot taken when addNotify runs, so queries added to the bean later do not
     * appear until the keys are recomputed.
     */
    private void refreshKeys() {
      ArrayList keys = new ArrayList();

      int size = entBeans.sizeWeblogicQuery();
      for (int i=0; i<size; i++) {
        keys.add(entBeans.getWeblogicQuery(i));
      }

      setKeys(keys);
    }

    protected void addNotify() {
      refreshKeys();
    }

    protected void removeNotify() {
      setKeys(new ArrayList());
    }

    /**
     * A key that is not a WeblogicQuery returns null, so it gets no node.
     */
    protected Node[] createNodes(Object key) {

      if(key instanceof WeblogicQuery) {
        return new Node[]{ new SqlStatementNode((WeblogicQuery)key, ejbItem)};
      }
      return null;
    }
  }

  /** This class represents a Bean in the source Explorer Panel */
  public static class WeblogicBeanNode extends AbstractNode {
    public WeblogicBeanNode(WeblogicRdbmsBean eb, WeblogicEjbItem e) {
      super(new WeblogicBeanChildren(eb, e));
      // The label is a localized message that takes the bean's EJB name as its argument.
      setDisplayName(NbBundle.getMessage(CmpSqlEditor.class, "TTL_EnterpriseBean", eb.getEjbName()));
      setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16"); //NOI18N
    }
  }

  /**
   * Accepts text that parses as an int of at least 1. For example, "5" passes, while "0", "-2",
   * "abc" or "" show the message dialog and return false, which keeps focus in maxElements.
   */
  static class IntegerVerifier extends InputVerifier {

     private final CmpSqlEditor editor;

     IntegerVerifier( CmpSqlEditor ed ) {
         editor = ed;
     }

     public boolean verify( JComponent input ) {
         JTextField tf = (JTextField)input;
         String pass = tf.getText();
         try {
             // Text that is empty, not numeric, or outside the int range, such as "3000000000",
             // throws NumberFormatException, which the catch below handles like a value under 1.
             Integer i = new Integer( pass );
             if (i.intValue() >= 1)
                return true;
             DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(CmpSqlEditor.bundle.getString("MSG_MaxElementsVerify"))); //NOI18N
             return false;
         } catch (Exception ie) {
             DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(CmpSqlEditor.bundle.getString("MSG_MaxElementsVerify"))); //NOI18N
             return false;
         }
     }
  }



  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // Builds three areas: the tree panel in column 0 across all rows, the EJB QL panel in column 1
    // row 0, and the overrides panel in column 1 row 1.
    java.awt.GridBagConstraints gridBagConstraints;

    sourcePanel = new javax.swing.JPanel();
    overridesPanel = new javax.swing.JPanel();
    sqlText = new javax.swing.JTextArea();
    WeblogicQuery = new javax.swing.JLabel();
    includeUpdates = new javax.swing.JCheckBox();
    maxElementsLabel = new javax.swing.JLabel();
    maxElements = new javax.swing.JTextField();
    fieldGroupLabel = new javax.swing.JLabel();
    fieldGroup = new javax.swing.JComboBox();
    selectDistinct = new javax.swing.JCheckBox();
    ejbSqlPanel = new javax.swing.JPanel();
    ejbSqlText = new javax.swing.JTextArea();
    ejbQueryLabel = new javax.swing.JLabel();

    setLayout(new java.awt.GridBagLayout());

    setPreferredSize(new java.awt.Dimension(700, 500));
    sourcePanel.setLayout(null);

    sourcePanel.setPreferredSize(new java.awt.Dimension(150, 200));
    sourcePanel.setMinimumSize(new java.awt.Dimension(100, 200));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the tree panel spans every row of the
    // left column.
    gridBagConstraints.gridheight = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
    add(sourcePanel, gridBagConstraints);

    overridesPanel.setLayout(new java.awt.GridBagLayout());

    overridesPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_WeblogicOverrides")));
    overridesPanel.setEnabled(false);
    sqlText.setWrapStyleWord(true);
    sqlText.setLineWrap(true);
    sqlText.setPreferredSize(new java.awt.Dimension(100, 200));
    sqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));
    sqlText.setMinimumSize(new java.awt.Dimension(100, 200));
    sqlText.setEnabled(false);
    // The focus-lost handler and both key handlers write the whole text into the current node, so
    // the query follows each keystroke without waiting for applyPending.
    sqlText.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        sqlTextFocusLost(evt);
      }
    });

    sqlText.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        sqlTextKeyReleased(evt);
      }
      public void keyTyped(java.awt.event.KeyEvent evt) {
        sqlTextKeyTyped(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // A gridwidth of 0 is REMAINDER, so the SQL area takes the rest of its row below the label.
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 15);
    overridesPanel.add(sqlText, gridBagConstraints);

    WeblogicQuery.setText(bundle.getString("LBL_WeblogicQuery"));
    WeblogicQuery.setLabelFor(sqlText);
    WeblogicQuery.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 15, 5, 0);
    overridesPanel.add(WeblogicQuery, gridBagConstraints);

    includeUpdates.setText(bundle.getString("LBL_IncudeUpdates"));
    includeUpdates.setEnabled(false);
    includeUpdates.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        includeUpdatesActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 10, 0);
    overridesPanel.add(includeUpdates, gridBagConstraints);

    maxElementsLabel.setText(bundle.getString("LBL_MaxElements"));
    maxElementsLabel.setLabelFor(maxElements);
    maxElementsLabel.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 0);
    overridesPanel.add(maxElementsLabel, gridBagConstraints);

    maxElements.setEnabled(false);
    maxElements.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        maxElementsActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 15);
    overridesPanel.add(maxElements, gridBagConstraints);

    fieldGroupLabel.setText(bundle.getString("LBL_FieldGroup"));
    fieldGroupLabel.setLabelFor(fieldGroup);
    fieldGroupLabel.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 0);
    overridesPanel.add(fieldGroupLabel, gridBagConstraints);

    fieldGroup.setEnabled(false);
    fieldGroup.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        fieldGroupActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 15);
    overridesPanel.add(fieldGroup, gridBagConstraints);

    selectDistinct.setText(bundle.getString("LBL_SelectDistinct"));
    selectDistinct.setEnabled(false);
    selectDistinct.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        selectDistinctActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 10, 0);
    overridesPanel.add(selectDistinct, gridBagConstraints);

    // The overrides panel goes below the EJB QL panel, which is added at row 0 of the same column
    // further down.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
    add(overridesPanel, gridBagConstraints);

    ejbSqlPanel.setLayout(new java.awt.GridBagLayout());

    ejbSqlPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_EjbQl")));
    ejbSqlText.setWrapStyleWord(true);
    ejbSqlText.setLineWrap(true);
    ejbSqlText.setPreferredSize(new java.awt.Dimension(100, 200));
    ejbSqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));
    ejbSqlText.setMinimumSize(new java.awt.Dimension(100, 200));
    // This area is only ever disabled in this class, so it serves as a display of the EJB QL that
    // updatePanels loads.
    ejbSqlText.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 15);
    ejbSqlPanel.add(ejbSqlText, gridBagConstraints);

    ejbQueryLabel.setText(bundle.getString("LBL_EjbQuery"));
    ejbQueryLabel.setLabelFor(ejbSqlText);
    ejbQueryLabel.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 15, 5, 0);
    ejbSqlPanel.add(ejbQueryLabel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
    add(ejbSqlPanel, gridBagConstraints);

  }//GEN-END:initComponents

  /**
   * Stores the tick state only when a statement node is selected; calling setSelected in
   * updatePanels does not fire this action listener.
   */
  private void selectDistinctActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectDistinctActionPerformed
    if (currentNode instanceof SqlStatementNode) {
       SqlStatementNode statementNode = (SqlStatementNode)currentNode;
       statementNode.setSelectDistinct(selectDistinct.isSelected());
     }
}//GEN-LAST:event_selectDistinctActionPerformed

  /**
   * When the bean has no field groups, the combo holds only the placeholder text. The group is
   * forced to null so the placeholder is never stored as a group name.
   */
  private void fieldGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fieldGroupActionPerformed
      if (currentNode instanceof SqlStatementNode) {
          SqlStatementNode statementNode = (SqlStatementNode)currentNode;
          String group = (String) fieldGroup.getSelectedItem();
          if (ebDD == null || ebDD.sizeFieldGroup() == 0) {
              group = null;
          }
          statementNode.setGroupName(group);
      }
}//GEN-LAST:event_fieldGroupActionPerformed

  private void includeUpdatesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_includeUpdatesActionPerformed
     if (currentNode instanceof SqlStatementNode) {
         SqlStatementNode statementNode = (SqlStatementNode)currentNode;
         statementNode.setIncludeUpdates(includeUpdates.isSelected());
     }
}//GEN-LAST:event_includeUpdatesActionPerformed

  /**
   * Runs when Enter is pressed in the field and stores the text unchanged. The integer check is
   * done separately by IntegerVerifier when focus leaves.
   */
  private void maxElementsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxElementsActionPerformed
     if (currentNode instanceof SqlStatementNode) {
         SqlStatementNode statementNode = (SqlStatementNode)currentNode;
         statementNode.setMaxElements(maxElements.getText());
     }
  }//GEN-LAST:event_maxElementsActionPerformed

  /**
   * Catches edits not followed by a key event, for example a paste made with the mouse, before
   * focus moves on.
   */
  final void sqlTextFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sqlTextFocusLost
     if (currentNode instanceof SqlStatementNode) {
         SqlStatementNode statementNode = (SqlStatementNode)currentNode;
         statementNode.setSql(sqlText.getText());
     }
  }//GEN-LAST:event_sqlTextFocusLost

  final void sqlTextKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyReleased
     if (currentNode instanceof SqlStatementNode) {
         SqlStatementNode statementNode = (SqlStatementNode)currentNode;
         statementNode.setSql(sqlText.getText());
     }
  }//GEN-LAST:event_sqlTextKeyReleased

  /**
   * Swing calls keyTyped listeners before the text area inserts the typed character, so the text
   * stored here lacks the newest key; keyReleased stores it again afterwards.
   */
  final void sqlTextKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyTyped
     if (currentNode instanceof SqlStatementNode) {
         SqlStatementNode statementNode = (SqlStatementNode)currentNode;
         statementNode.setSql(sqlText.getText());
     }
  }//GEN-LAST:event_sqlTextKeyTyped



  private javax.swing.JLabel ejbQueryLabel;//GEN-BEGIN:variables
  private javax.swing.JPanel overridesPanel;
  private javax.swing.JComboBox fieldGroup;
  private javax.swing.JCheckBox selectDistinct;
  /**
   * The label is named WeblogicQuery, the same as the imported descriptor class. In expressions
   * such as WeblogicQuery.setEnabled the simple name refers to this field, while in declarations,
   * casts and instanceof it still names the class.
   */
  private javax.swing.JLabel WeblogicQuery;
  private javax.swing.JTextField maxElements;
  private javax.swing.JPanel ejbSqlPanel;
  private javax.swing.JTextArea sqlText;
  private javax.swing.JTextArea ejbSqlText;
  private javax.swing.JLabel maxElementsLabel;
  protected javax.swing.JPanel sourcePanel;
  private javax.swing.JCheckBox includeUpdates;
  private javax.swing.JLabel fieldGroupLabel;
  // End of variables declaration//GEN-END:variables

}
