/*
 * Provides a Swing panel that serves as the custom property editor for a WebLogic RDBMS bean
 * descriptor. The left side is a tree whose root node stands for the bean and whose leaf nodes
 * stand for its WebLogic queries. Selecting a single query leaf loads its WebLogic query text, EJB
 * QL, max-elements value, include-updates and select-distinct flags and field group into the
 * right-hand panels. Edits are written straight back into that query object through
 * SqlStatementNode, so the bean returned by getValue is the edited object itself. setValue must
 * supply the bean before the tree has anything to show, and each selection change first saves
 * pending SQL text for the old node and then reloads the panels.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CmpSqlEditor extends JPanel
    implements PropertyChangeListener,
               PropertyEditor,
               EnhancedCustomPropertyEditor {

    /**
     * Resolved once, at class load, through the cached class lookup at the end of the class; if
     * the constants class cannot be found, classForName throws NoClassDefFoundError and the editor
     * class fails to initialize.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(CmpSqlEditor.weblogicConstantsClass == null ? (CmpSqlEditor.weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) : CmpSqlEditor.weblogicConstantsClass);

    /**
     * Bean being edited; null until setValue runs, and getValue hands back this same object.
     */
    private WeblogicRdbmsBean ebDD =  null;
    private Wl70EjbItem ejbItem = null;

    /**
     * initComponents must run first because initExplorer installs the tree into sourcePanel and
     * initPanels disables widgets, both of which it creates.
     */
    public CmpSqlEditor(Wl70EjbItem ejb) {
        ejbItem = ejb;
        initComponents ();
        initExplorer();
        initPanels();
        sqlText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SqlTextTip"));
        sqlText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SqlText"));

        getAccessibleContext().setAccessibleName(bundle.getString("TTL_CMPSql"));
        HelpCtx.setHelpIDString(this, "weblogic7plgn_cmp_sql_prop_ed");

		// Focus cannot leave maxElements until its text parses to an integer of at least 1; for
		// example "5" passes, while "0", "-2", "abc" or an empty field each show the message and
		// keep focus there.
		maxElements.setInputVerifier(new IntegerVerifier(this));
    }
    /**
     * Returning null means the value has no Java source form.
     */
    public String getJavaInitializationString() {
        return null;
    }
    /**
     * The panel itself is the custom editor; it paints no value summary and offers no tag list.
     */
    public boolean supportsCustomEditor() {return true;}
    public Component getCustomEditor() { return this; }
    public boolean isPaintable() { return false; }
    public void paintValue(Graphics g, Rectangle r) {}
    public String [] getTags() { return null; }
    /**
     * Listeners go to the lazily created support object and are told of changes by
     * getPropertyValue.
     */
    public void addPropertyChangeListener(PropertyChangeListener pchl) {
        support().addPropertyChangeListener(pchl);
    }
    public void removePropertyChangeListener(PropertyChangeListener pchl) {
        support().removePropertyChangeListener(pchl);
    }
    /**
     * Anything that is not a WeblogicRdbmsBean, null included, is rejected with an
     * IllegalArgumentException carrying the value's string form.
     */
    public void setValue(Object object) {
        if(!(object instanceof WeblogicRdbmsBean)) {
            throw new IllegalArgumentException(String.valueOf(object));
        }
        // Clearing currentNode before the combo is refilled matters: adding and removing combo
        // items can fire its action listener, and with no current node fieldGroupActionPerformed
        // writes nothing into any query.
        currentNode = null;
        initPanels();
        // The tree root is rebuilt only when a different bean object arrives (reference
        // comparison), so setting the same bean again keeps the existing tree.
        if(ebDD != (WeblogicRdbmsBean)object) {
            ebDD = (WeblogicRdbmsBean)object;
            manager.setRootContext(new WeblogicBeanNode(ebDD, ejbItem));
        }
        fieldGroup.removeAllItems();
        for (int i = 0; i < ebDD.sizeFieldGroup(); i++) {
            fieldGroup.addItem(ebDD.getFieldGroup(i).getGroupName());
        }
        // With no field groups, a single placeholder entry is shown; fieldGroupActionPerformed
        // then stores null rather than that placeholder text.
        if (fieldGroup.getItemCount() == 0) {
            fieldGroup.addItem(bundle.getString("TXT_Unassigned"));
        }
    }
    /**
     * No copy is made; the returned bean already holds every edit made in the panels.
     */
    public Object getValue() { return ebDD; }
    /**
     * Fires a change with an empty property name and null old and new values, which tells
     * listeners only that something may have changed, then returns the edited bean.
     */
    public Object getPropertyValue() {
        support().firePropertyChange("", null, null);
        return getValue();
    }
    /**
     * Text editing is not supported: setAsText always throws and getAsText always gives an empty
     * string.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }
    public String getAsText() { return ""; }
    public Component getInPlaceCustomEditor() {  return null; }
    public boolean hasInPlaceCustomEditor() {  return false; }
    public boolean supportsEditingTaggedValues() { return false; }

    /**
     * The ExplorerPanel supplies the ExplorerManager; registering this panel as its listener is
     * what routes tree selection changes to propertyChange.
     */
    private void initExplorer() {
        sourceExplorer = new ExplorerPanel();
        manager = sourceExplorer.getExplorerManager();
        manager.addPropertyChangeListener(this);

        //     Explorer Views Panel
        BeanTreeView treeView = new BeanTreeView();
        // Popup menus are turned off so nodes cannot be acted on from the tree.
        treeView.setPopupAllowed(false);
        treeView.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SourceExplorerTip"));
        treeView.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SourceExplorer"));
        sourceExplorer.setLayout(new BorderLayout());
        sourceExplorer.add(treeView, BorderLayout.CENTER);

        // Replaces the null layout that initComponents gave sourcePanel, so the explorer fills the
        // panel.
        sourcePanel.setLayout(new BorderLayout());
        sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
    }
    /**
     * Resets the right-hand panels to their empty, disabled state; used at construction and on
     * each setValue.
     */
    private void initPanels() {
        disablePanels();
    }
    private PropertyChangeSupport support() {
        if(support == null) {
            support = new PropertyChangeSupport(this);
        }
        return support;
    }
    /**
     * Order matters here: applyPending saves the SQL text into the node that was selected before,
     * because currentNode still points to it, and only then does updatePanels switch currentNode
     * to the new selection.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if(evt.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES)) {
            applyPending();
            updatePanels();
        }
    }
    /**
     * Acts only when exactly one node is selected; with none or several selected, the panels and
     * currentNode keep their previous state.
     */
    public void updatePanels() {
        Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
        if (selNodes.length == 1) {
            // currentNode is set even for the bean root node; the write handlers check its type
            // and so ignore it.
            currentNode = selNodes[0];
            sqlText.setText("");
            // The EJB QL area is filled for display only; no handler in this class writes it back.
            if(currentNode instanceof SqlStatementNode) {
                overridesPanel.setEnabled(true);
                SqlStatementNode statementNode = (SqlStatementNode)currentNode;
                sqlText.setText(statementNode.getSql());
                sqlText.setEnabled(true);
                ejbSqlText.setText(statementNode.getEjbSql());
                WeblogicQuery.setEnabled(true);
                maxElements.setText(statementNode.getMaxElements());
                maxElements.setEnabled(true);
                maxElementsLabel.setEnabled(true);
                // setSelected on a check box fires no action event, so loading these values does
                // not write them straight back to the node.
                includeUpdates.setEnabled(true);
                includeUpdates.setSelected(statementNode.getIncludeUpdates());
                selectDistinct.setEnabled(true);
                selectDistinct.setSelected(statementNode.getSelectDistinct());
                fieldGroup.setEnabled(true);
                fieldGroupLabel.setEnabled(true);
                // setSelectedItem can fire the combo's action listener, which then writes the
                // shown group back to the new node through fieldGroupActionPerformed.
                fieldGroup.setSelectedItem(statementNode.getGroupName());
            } else {
                disablePanels();
            }
        }
    }
    /**
     * Clears and disables every input and unchecks both boxes; the combo keeps its items but is
     * disabled.
     */
    public void disablePanels() {
        overridesPanel.setEnabled(false);
        ejbSqlPanel.setEnabled(false);
        WeblogicQuery.setEnabled(false);
        ejbQueryLabel.setEnabled(false);
        sqlText.setText("");
        sqlText.setEnabled(false);
        ejbSqlText.setText("");
        ejbSqlText.setEnabled(false);
        maxElements.setText("");
        maxElements.setEnabled(false);
        maxElementsLabel.setEnabled(false);
        includeUpdates.setEnabled(false);
        selectDistinct.setEnabled(false);
        includeUpdates.setSelected(false);
        selectDistinct.setSelected(false);
        fieldGroup.setEnabled(false);
        fieldGroupLabel.setEnabled(false);
    }
    /**
     * Only the SQL text is flushed here; the other inputs store their values through their own
     * listeners as they change.
     */
    public void applyPending() {
        if (currentNode != null) {
            if (currentNode instanceof SqlStatementNode) {
                SqlStatementNode statementNode = (SqlStatementNode)currentNode;
                statementNode.setSql(sqlText.getText());
            }
        }
    }
    /**
     * Builds every widget and lays them out: the tree panel in column 0, the EJB QL panel above
     * the overrides panel in column 1, at a preferred size of 700 by 500.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        sourcePanel = new JPanel();
        overridesPanel = new JPanel();
        sqlText = new JTextArea();
        WeblogicQuery = new JLabel();
        includeUpdates = new JCheckBox();
        maxElementsLabel = new JLabel();
        maxElements = new JTextField();
        fieldGroupLabel = new JLabel();
        fieldGroup = new JComboBox();
        selectDistinct = new JCheckBox();
        ejbSqlPanel = new JPanel();
        ejbSqlText = new JTextArea();
        ejbQueryLabel = new JLabel();

        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(700, 500));
        sourcePanel.setLayout(null);
        sourcePanel.setPreferredSize(new Dimension(150, 200));
        sourcePanel.setMinimumSize(new Dimension(100, 200));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the tree spans every row of the
        // outer grid, beside both right-hand panels.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        add(sourcePanel, gridBagConstraints);

        overridesPanel.setLayout(new GridBagLayout());
        overridesPanel.setBorder(new TitledBorder(bundle.getString("LBL_WeblogicOverrides")));
        overridesPanel.setEnabled(false);
        // Word wrapping keeps long queries inside the fixed 100 by 200 area.
        sqlText.setWrapStyleWord(true);
        sqlText.setLineWrap(true);
        sqlText.setPreferredSize(new Dimension(100, 200));
        sqlText.setBorder(new EtchedBorder(Color.white, Color.black));
        sqlText.setMinimumSize(new Dimension(100, 200));
        sqlText.setEnabled(false);
        // Saving on focus loss keeps the node current when the user leaves the area without typing
        // further.
        sqlText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sqlTextFocusLost(evt);
            }
        });

        // keyTyped listeners run before Swing inserts the typed character, so the copy taken there
        // lags one character; keyReleased runs afterward and stores the full text.
        sqlText.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                sqlTextKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                sqlTextKeyTyped(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 15, 15);
        overridesPanel.add(sqlText, gridBagConstraints);

        WeblogicQuery.setText(bundle.getString("LBL_WeblogicQuery"));
        WeblogicQuery.setLabelFor(sqlText);
        WeblogicQuery.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 15, 5, 0);
        overridesPanel.add(WeblogicQuery, gridBagConstraints);

        includeUpdates.setText(bundle.getString("LBL_IncudeUpdates"));
        includeUpdates.setEnabled(false);
        // Action events come only from user clicks, not from setSelected, so only real changes
        // reach includeUpdatesActionPerformed.
        includeUpdates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                includeUpdatesActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 10, 0);
        overridesPanel.add(includeUpdates, gridBagConstraints);

        maxElementsLabel.setText(bundle.getString("LBL_MaxElements"));
        maxElementsLabel.setLabelFor(maxElements);
        maxElementsLabel.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 15, 0);
        overridesPanel.add(maxElementsLabel, gridBagConstraints);

        maxElements.setEnabled(false);
        // The listener runs on Enter and stores the raw text; the range check happens only in
        // IntegerVerifier when focus tries to leave the field.
        maxElements.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxElementsActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 15, 15);
        overridesPanel.add(maxElements, gridBagConstraints);

        fieldGroupLabel.setText(bundle.getString("LBL_FieldGroup"));
        fieldGroupLabel.setLabelFor(fieldGroup);
        fieldGroupLabel.setEnabled(false);
        // With gridx and gridy left at RELATIVE, the label and combo are placed after the
        // max-elements row, which its text field ends with REMAINDER.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 15, 0);
        overridesPanel.add(fieldGroupLabel, gridBagConstraints);

        fieldGroup.setEnabled(false);
        fieldGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fieldGroupActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 15, 15);
        overridesPanel.add(fieldGroup, gridBagConstraints);

        selectDistinct.setText(bundle.getString("LBL_SelectDistinct"));
        selectDistinct.setEnabled(false);
        selectDistinct.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectDistinctActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 10, 0);
        overridesPanel.add(selectDistinct, gridBagConstraints);

        // The overrides panel sits in row 1 of column 1, below the EJB QL panel placed in row 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        add(overridesPanel, gridBagConstraints);

        ejbSqlPanel.setLayout(new GridBagLayout());
        ejbSqlPanel.setBorder(new TitledBorder(bundle.getString("LBL_EjbQl")));
        ejbSqlText.setWrapStyleWord(true);
        ejbSqlText.setLineWrap(true);
        ejbSqlText.setPreferredSize(new Dimension(100, 200));
        ejbSqlText.setBorder(new EtchedBorder(Color.white, Color.black));
        ejbSqlText.setMinimumSize(new Dimension(100, 200));
        ejbSqlText.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 15, 15);
        ejbSqlPanel.add(ejbSqlText, gridBagConstraints);

        ejbQueryLabel.setText(bundle.getString("LBL_EjbQuery"));
        ejbQueryLabel.setLabelFor(ejbSqlText);
        ejbQueryLabel.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 15, 5, 0);
        ejbSqlPanel.add(ejbQueryLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        add(ejbSqlPanel, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Like each write handler below, this does nothing unless the current node is a query node, so
     * a null node or the bean root is ignored.
     */
    private void selectDistinctActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectDistinctActionPerformed
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setSelectDistinct(selectDistinct.isSelected());
        }
    }//GEN-LAST:event_selectDistinctActionPerformed

    /**
     * With no bean or no field groups, the combo holds only the placeholder entry, so null is
     * stored instead of that text.
     */
    private void fieldGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fieldGroupActionPerformed
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            String group = (String)fieldGroup.getSelectedItem();
            if (ebDD == null || ebDD.sizeFieldGroup() == 0) {
                group = null;
            }
            statementNode.setGroupName(group);
        }
    }//GEN-LAST:event_fieldGroupActionPerformed

    private void includeUpdatesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_includeUpdatesActionPerformed
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setIncludeUpdates(includeUpdates.isSelected());
        }
    }//GEN-LAST:event_includeUpdatesActionPerformed

    /**
     * Stores the text unchanged, as the query keeps max-elements as a string.
     */
    private void maxElementsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxElementsActionPerformed
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setMaxElements(maxElements.getText());
        }
    }//GEN-LAST:event_maxElementsActionPerformed

  
    /**
     * Same write as applyPending, run when the area loses focus.
     */
    final void sqlTextFocusLost(FocusEvent evt) {//GEN-FIRST:event_sqlTextFocusLost
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setSql(sqlText.getText());
        }
    }//GEN-LAST:event_sqlTextFocusLost

    /**
     * Runs after the key's character is in the document, so the node gets the complete text.
     */
    final void sqlTextKeyReleased(KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyReleased
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setSql(sqlText.getText());
        }
    }//GEN-LAST:event_sqlTextKeyReleased

    /**
     * Sees the text before the typed character is inserted; sqlTextKeyReleased stores the full
     * text afterward.
     */
    final void sqlTextKeyTyped(KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyTyped
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode statementNode = (SqlStatementNode)currentNode;
            statementNode.setSql(sqlText.getText());
        }
    }//GEN-LAST:event_sqlTextKeyTyped



    /**
     * Validates the max-elements field: the text must parse to an int of at least 1, otherwise a
     * message dialog is shown and false is returned.
     */
    static class IntegerVerifier extends InputVerifier {
        private final CmpSqlEditor editor;
        IntegerVerifier(CmpSqlEditor editor) {
            this.editor = editor;
        }
        public boolean verify(JComponent input) {
            // Attached only to maxElements, a JTextField; the cast sits before the try, so any
            // other component would throw a ClassCastException.
            JTextField tf = (JTextField) input;
            String pass = tf.getText();
            try {
                Integer i = new Integer(pass);
                if (i.intValue() >= 1) {
                    return true;
                }
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_MaxElementsVerify")));
                return false;
            } catch (Exception e) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_MaxElementsVerify")));
                return false;
            }
        }
    }


    /**
     * Same manager as sourceExplorer.getExplorerManager(); its root context is replaced in
     * setValue.
     */
    ExplorerManager manager;
    /**
     * Last node seen as the single selection, or null after setValue; every write handler targets
     * it.
     */
    Node currentNode =  null;
    /**
     * Created on first use by support(); access should go through that method.
     */
    PropertyChangeSupport support;
    protected ExplorerPanel sourceExplorer;
    private javax.swing.JLabel ejbQueryLabel;
    private javax.swing.JPanel overridesPanel;
    private javax.swing.JComboBox fieldGroup;
    private javax.swing.JCheckBox selectDistinct;
    private javax.swing.JLabel WeblogicQuery;
    private javax.swing.JTextField maxElements;
    private javax.swing.JPanel ejbSqlPanel;
    private javax.swing.JTextArea sqlText;
    private javax.swing.JTextArea ejbSqlText;
    private javax.swing.JLabel maxElementsLabel;
    protected javax.swing.JPanel sourcePanel;
    private javax.swing.JCheckBox includeUpdates;
    private javax.swing.JLabel fieldGroupLabel;


    /**
     * Root of the tree; it stands for the bean and takes its children from WeblogicBeanChildren,
     * with a display name formatted from a bundle message and the bean's EJB name.
     */
    public static class WeblogicBeanNode extends AbstractNode {
        public WeblogicBeanNode(WeblogicRdbmsBean eb, Wl70EjbItem e) {
            super(new WeblogicBeanChildren(eb, e));
            setDisplayName(NbBundle.getMessage(weblogicConstantsClass == null ? (weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) : weblogicConstantsClass,
                "TTL_EnterpriseBean", eb.getEjbName()));
            setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
        }
    }
    /**
     * Creates one key for each WeblogicQuery of the bean when the children are first needed and
     * drops them when they are released.
     */
    public static class WeblogicBeanChildren extends Children.Keys {
        WeblogicRdbmsBean entBeans;
        Wl70EjbItem ejbItem;
        static Comparator myComp = Collator.getInstance();

        public WeblogicBeanChildren(WeblogicRdbmsBean eb, Wl70EjbItem e) {
            entBeans = eb;
            ejbItem = e;
        }
        /**
         * Takes a snapshot of the bean's queries; queries added to the bean later appear only when
         * the keys are computed again.
         */
        private void refreshKeys() {
            ArrayList keys = new ArrayList();
            int size = entBeans.sizeWeblogicQuery();
            for(int i = 0; i < size; i++) {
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
         * Each WeblogicQuery key becomes a single SqlStatementNode; for any other key null is
         * returned and no node is created.
         */
        protected Node[] createNodes(Object key) {
            if(key instanceof WeblogicQuery) {
                return new Node[] {new SqlStatementNode((WeblogicQuery)key, ejbItem)};
            }
            return null;
        }
    }
    /**
     * Leaf node that adapts one WeblogicQuery for the editor, named after the query method and
     * giving the panels typed getters and setters over its string fields.
     */
    public static class SqlStatementNode extends AbstractNode {
        WeblogicQuery statement;
        Wl70EjbItem ejbItem;

        public SqlStatementNode(WeblogicQuery s, Wl70EjbItem e) {
            super(Children.LEAF);
            statement = s;
            ejbItem = e;
            setDisplayName(statement.getQueryMethod().getMethodName());
            setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
        }
        public String getSql() {
            return statement.getWeblogicQl();
        }
        public void setSql(String sql) {
            statement.setWeblogicQl(sql);
        }
        /**
         * Looks up the EJB QL from the EJB item, keyed by this query's method.
         */
        public String getEjbSql() {
            return ejbItem.getEjbQl(statement.getQueryMethod());
        }
        public String getMaxElements() { return statement.getMaxElements(); }
        public void setMaxElements(String n) { statement.setMaxElements(n); }
        public String getGroupName() { return statement.getGroupName(); }
        public void setGroupName(String g) { statement.setGroupName(g); }
        /**
         * Flags are stored as the strings "true" or "false".
         */
        public void setIncludeUpdates(boolean b) {
            statement.setIncludeUpdates(String.valueOf(b));
        }
        public boolean getIncludeUpdates() {
            // Boolean.valueOf reads "TRUE" or "true" as true and null, "yes" or any other text as
            // false.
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
     * Caches the constants class after the first lookup; classForName turns ClassNotFoundException
     * into NoClassDefFoundError with the same message.
     */
    static Class weblogicConstantsClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
