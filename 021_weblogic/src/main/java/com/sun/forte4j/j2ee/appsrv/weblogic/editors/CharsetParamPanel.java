/*
 * Edits a list of charset-parameter elements held in a schema2beans BaseBean, one table row per
 * element, with add, edit and remove done through CharsetParamEditPanel dialogs. The constructor
 * clones the bean it is given; add and remove work on that clone, and edit copies dialog results
 * into the clone's element beans. Only getPropertyValue writes the clone's element array back into
 * the original bean, which it then returns. Each row holds the same element bean in both columns,
 * and a renderer per column turns it into the first-column string or the Java charset name.
 * Subclasses supply element access, help IDs and the first column's getter and setter.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import java.awt.Component;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

//
// Common editor panel for charset parameters. It shows the elements in a table;
// subclasses supply access to the underlying BaseBeans.
// 
public abstract class CharsetParamPanel extends JPanelWithTable
    implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Source of every label, tooltip, mnemonic and accessible text below; a key absent from the
     * bundle makes getString throw MissingResourceException, so construction fails.
     */
    private static final ResourceBundle bundle =
        NbBundle.getBundle(CharsetParamPanel.class);
    
    /**
     * Written only in getPropertyValue, which copies the clone's elements into it and returns it.
     */
    private BaseBean charsetParams;            // this is what is passed in
    /**
     * Working copy: fillCharsetParamTable reads its elements, and the add and remove handlers
     * change it.
     */
    private BaseBean charsetParamsClone;       // those changes are done on this
    /**
     * Each row stores the element BaseBean itself in both columns; the renderers derive the
     * displayed strings.
     */
    private DefaultTableModel charsetParamTableModel;

    private String label;           // Label for the resource path or IANA charset name
    private String labelTip;
    private char labelMnemonic;

    private String columnHeader1;   // Column to display "resoucePath" or "iana-charset-name"
    private String columnHeader2;   // Column to display "java-charset-name"
    /**
     * Header tooltips in column order: index 0 for the first column, index 1 for the Java charset
     * name column.
     */
    private ArrayList toolTips;

    
    /**
     * labelLookup is a bundle key prefix; for a prefix P the keys read are P, P_Tip, P_Colon,
     * P_Colon_Tip and P_Colon_Mnemonic, plus the fixed Java charset name keys. initComponents must
     * run first because it creates the table and buttons the next two calls use. Since
     * getEditorHelpID and the element hooks are called from here, subclass implementations run
     * before the subclass's own field initializers.
     */
    public CharsetParamPanel (BaseBean charsetParams, String labelLookup) {
        super();

        this.charsetParams = charsetParams;
        // changes are done on charsetParamsClone and only saved to charsetParams
        // when user hits OK
        this.charsetParamsClone = (BaseBean) charsetParams.clone();
        toolTips = new ArrayList();
        
        columnHeader1 = bundle.getString(labelLookup);
        columnHeader2 = bundle.getString("LBL_JavaCharsetName");
        
        String labelLookupTip = labelLookup + "_Tip";
        toolTips.add(bundle.getString(labelLookupTip));
        toolTips.add(bundle.getString("LBL_JavaCharsetName_Tip"));

        // From here on labelLookup carries the _Colon suffix, so the label, its tip and its
        // mnemonic come from the colon-suffixed keys, not the column header key.
        labelLookup = labelLookup + "_Colon";
        label = bundle.getString(labelLookup);
        labelTip = bundle.getString(labelLookup + "_Tip");
        // Only the first character of the bundle value is kept as the mnemonic.
        labelMnemonic = bundle.getString(labelLookup + "_Mnemonic").charAt(0);

        initComponents();
        initComponentsMore();
        initAccessibility();

        HelpCtx.setHelpIDString(this, getEditorHelpID());
    }

    /**
     * Help ID for this panel, set on it at the end of the constructor.
     */
    protected abstract String getEditorHelpID();
    /**
     * Help ID passed to CharsetParamEditPanel.launchWindow by both the add and the edit handler.
     */
    protected abstract String getDialogBoxHelpID();
    /**
     * Gives the blank element shown in the add dialog; it reaches the clone only if the dialog
     * returns non-null.
     */
    protected abstract BaseBean newCharsetElement();
    protected abstract void addCharsetElement(BaseBean cp, BaseBean cpe);
    protected abstract void removeCharsetElement(BaseBean cp, BaseBean cpe);
    /**
     * Read once to fill the table and again in getPropertyValue to copy the clone's current
     * elements to the original.
     */
    protected abstract BaseBean[] getCharsetElements(BaseBean cp);
    protected abstract void setCharsetElements(BaseBean cp, BaseBean[] cpe);

    /**
     * Value for the first column; the renderer uses it, and the edit handler uses it with the
     * setter below to copy the dialog's result back.
     */
    public abstract String getResourcePathOrIanaCharsetName(BaseBean bean);
    public abstract void setResourcePathOrIanaCharsetName(BaseBean bean, String value);
    public abstract String getCharsetParamType();

    // Default implementation; subclasses can override them.
    public String getJavaCharsetName(BaseBean bean){
        // Reads the element's JavaCharsetName property through BaseBean.getValue and casts it to
        // String.
        return (String)bean.getValue("JavaCharsetName");
    }

    public void setJavaCharsetName(BaseBean bean, String value){
        bean.setValue("JavaCharsetName", value);
    }

    /**
     * Value of the P_Colon key read in the constructor.
     */
    public String getResourcePathOrIanaCharsetNameLabel() {
        return label;
    }

    public String getResourcePathOrIanaCharsetNameLabelTip() {
        return labelTip;
    }

    public char getResourcePathOrIanaCharsetNameLabelMnemonic() {
        return labelMnemonic;
    }

    /**
     * Runs saveLastCellValue on the table before reading the clone, then replaces the original
     * bean's elements with the clone's array; the original bean, not the clone, is returned.
     */
    public Object getPropertyValue(){
        saveLastCellValue(charsetParamTable);
        setCharsetElements(charsetParams, getCharsetElements(charsetParamsClone));
        return charsetParams;
    }

    // Initialize the rest of the table
    private void initComponentsMore(){
        // These header strings also serve as column identifiers for the getColumn lookups in
        // createCellEditors.
        String[] columns = new String [] {columnHeader1, columnHeader2};

        // Cells are not editable in the table itself
        charsetParamTableModel = new DefaultTableModel(columns, 0){
            public boolean isCellEditable(int row, int col){
                return false;
            }
        };

        // Replaces the placeholder model set in initComponents; setting a model rebuilds the
        // table's columns, which is why renderers are installed only after this.
        charsetParamTable.setModel(charsetParamTableModel);

        createCellEditors();
        // Renderers are in place before rows are added, so rows never show the bean's default
        // string form.
        fillCharsetParamTable();

        // make sure the buttons are in the right state
        setButtonState();
        // Single selection keeps getSelectedRow unambiguous for the edit and remove handlers.
        charsetParamTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        charsetParamTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged(ListSelectionEvent evt) {
                    setButtonState();
                }
            }
            );
    }

    /**
     * Adds rows in the clone's element order; with no elements the table stays empty and the edit
     * and remove buttons stay disabled.
     */
    private final void fillCharsetParamTable(){
        // This reads from the clone, so the rows hold the same element beans that the add, edit
        // and remove handlers work on.
        BaseBean[] cpes = getCharsetElements(charsetParamsClone);
        for (int i=0; i < cpes.length ; i++){
            BaseBean cpe = cpes[i];
            
            charsetParamTableModel.addRow(
                new Object[] {cpe, cpe});
        }
    }

    /**
     * Both renderers receive the element bean stored in the cell; anything that is not a BaseBean,
     * null included, passes to the default renderer unchanged.
     */
    private final void createCellEditors(){
        // Set the cellRenderer for both columns. In one, it is the resource-path;
        // in the other it is java-charset-path .
        // No cellEditors need to be set because they are not editable in the panel
        // itself; they are editable in CharsetParamEditPanel
        
        TableColumn column = charsetParamTable.getColumn(columnHeader1);
        // Ends any cell edit in progress before the column's renderer is replaced.
        if (charsetParamTable.isEditing()){
            charsetParamTable.editingStopped(new ChangeEvent(this));
        }
        column.setCellRenderer(new DefaultTableCellRenderer(){
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean isSelected,
                                                                 boolean hasFocus,
                                                                 int row,
                                                                 int column){
                // The null test adds nothing, since instanceof is already false for null.
                if (value != null && value instanceof BaseBean){
                    value = getResourcePathOrIanaCharsetName((BaseBean)value);
                }
                
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });


        column = charsetParamTable.getColumn(columnHeader2);
        if (charsetParamTable.isEditing()){
            charsetParamTable.editingStopped(new ChangeEvent(this));
        }
        // Same pattern as the first column, but it shows getJavaCharsetName, which subclasses may
        // override.
        column.setCellRenderer(new DefaultTableCellRenderer(){
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean isSelected,
                                                                 boolean hasFocus,
                                                                 int row,
                                                                 int column){
                if (value != null && value instanceof BaseBean){
                    value = getJavaCharsetName((BaseBean)value);
                }
                
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });
    }

    // enable the edit and remove buttons only if there are rows in the table
    // and if a row is selected
    private final void setButtonState(){
        // Example: three rows and none selected gives getSelectedRow of -1, so both buttons are
        // disabled; selecting row 0 enables them. The add button is never disabled here.
        boolean enable = charsetParamTable.getRowCount() > 0 &&
            charsetParamTable.getSelectedRow() > -1;
        editButton.setEnabled(enable);
        removeButton.setEnabled(enable);
    }
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_CharsetParamPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_CharsetParamPanel"));
        
        charsetParamTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_CharsetParamTable"));
        charsetParamTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_CharsetParamTable"));
        
        addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
        removeButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
        editButton.setMnemonic(bundle.getString("CTL_EDIT_Mnemonic").charAt(0));
        
        // toolTips was filled in the constructor in column order, so each header gets its own tip.
        setHeaderToolTips(toolTips, charsetParamTable);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code (by the NetBeans GUI Editor) ">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the widgets, layout and button listeners; the table gets an empty model here that
        // initComponentsMore replaces.
        charsetParamPanel = new javax.swing.JPanel();
        charsetParamScrollPane = new javax.swing.JScrollPane();
        charsetParamTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        charsetParamPanel.setLayout(new java.awt.GridBagLayout());

        charsetParamPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        charsetParamScrollPane.setPreferredSize(new java.awt.Dimension(350, 150));
        charsetParamTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Width unlimited, height capped at 600.
        charsetParamTable.setMaximumSize(new java.awt.Dimension(2147483647, 600));
        charsetParamTable.setPreferredScrollableViewportSize(new java.awt.Dimension(450, 350));
        charsetParamScrollPane.setViewportView(charsetParamTable);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The scroll pane sits in row 0 with a 12-pixel margin on every side and takes all extra
        // space.
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        charsetParamPanel.add(charsetParamScrollPane, gridBagConstraints1);

        addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddCharsetParam_Tip"));
        addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(addButton);

        editButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditCharsetParam_Tip"));
        editButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(editButton);

        removeButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveCharsetParam_Tip"));
        removeButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(removeButton);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        // The button row sits under the table with no top inset, so the gap between them comes
        // only from the table's bottom inset.
        charsetParamPanel.add(buttonPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // The outer panel gets half the vertical weight inside this panel's own GridBagLayout.
        gridBagConstraints1.weighty = 0.5D;
        add(charsetParamPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Relies on a selected row, which setButtonState ensures by enabling the button only when one
     * exists. The bean is read before the row is removed so the same element leaves the clone.
     * Example: removing row 2 of 3 leaves 2 rows, min(2, 1) selects row 1; removing the only row
     * gives -1, so nothing is selected and the buttons turn off.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        int row = charsetParamTable.getSelectedRow();
        charsetParamTable.clearSelection();
        BaseBean cpe = (BaseBean)charsetParamTableModel.getValueAt(row, 0);
        removeCharsetElement(charsetParamsClone, cpe);
        charsetParamTableModel.removeRow(row);
        int scrollTo = Math.min(row, charsetParamTableModel.getRowCount()-1);
        if (scrollTo >= 0){
            charsetParamTable.setRowSelectionInterval(scrollTo, scrollTo);
            charsetParamTable.requestFocus();
        }
    }//GEN-LAST:event_removeButtonActionPerformed

    /**
     * The dialog edits a clone of the row's bean; on a non-null result the two values are copied
     * into the original element, so the bean in the clone and in the table row stays the same
     * object.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
        int row = charsetParamTable.getSelectedRow();
        BaseBean cpe = (BaseBean)charsetParamTableModel.getValueAt(row, 0);
        // Do the changes on a clone . If user cancels, changes will not take effect.
        // If user does OK, changes take effect.
        BaseBean cpeClone = (BaseBean)cpe.clone();
        Object rval = CharsetParamEditPanel.launchWindow(cpeClone, this, getDialogBoxHelpID());
        if (rval != null) {
            // User hit OK; just reset values in cpe with values in cpeClone
            setResourcePathOrIanaCharsetName(cpe, getResourcePathOrIanaCharsetName(cpeClone));
            setJavaCharsetName(cpe, getJavaCharsetName(cpeClone));
            // Repaints every row so the renderers read the element's updated values.
            charsetParamTableModel.fireTableDataChanged();
        }
        
    }//GEN-LAST:event_editButtonActionPerformed

    /**
     * The new element goes into both the clone and the table only when the dialog returns
     * non-null; the row is appended at the end.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        BaseBean cpe = newCharsetElement();
        Object rval = CharsetParamEditPanel.launchWindow(cpe, this, getDialogBoxHelpID());
        if (rval != null){
            // Only if the dialog box is OKed do we add the element to the table and
            // then to charsetParamsClone
            addCharsetElement(charsetParamsClone, cpe);
            charsetParamTableModel.addRow(new Object[] {cpe, cpe});
        }
    }//GEN-LAST:event_addButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel charsetParamPanel;
    private javax.swing.JScrollPane charsetParamScrollPane;
    private javax.swing.JTable charsetParamTable;
    private javax.swing.JButton editButton;
    private javax.swing.JButton removeButton;
    // End of variables declaration//GEN-END:variables

    public static class ParamValueDescriptor{
        private String name;
        private int type;
        private boolean isEditable;
        private String defaultValue;
        /**
         * minValue and maxValue are stored as given; nothing here checks that min is not above
         * max.
         */
        private int minValue;
        private int maxValue;
        private String[] values;
        private boolean isSelected;

        public static int TYPE_INT = 0;
        public static int TYPE_TEXT = 1;

        public ParamValueDescriptor(String name) {
            this.name = name;
        }

        public String getName(){
            return name;
        }

        public int getType(){
            return type;
        }
        public void setType(int type){
            this.type = type;
        }

        public boolean isEditable(){
            return isEditable;
        }
        public void setEditable(boolean val){
            isEditable = val;
        }

        public String getDefaultValue(){
            return defaultValue;
        }
        public void setDefaultValue(String val){
            defaultValue = val;
        }

        public int getMinValue(){
            return minValue;
        }
        public void setMinValue(int val){
            minValue = val;
        }

        public int getMaxValue(){
            return maxValue;
        }
        public void setMaxValue(int val){
            maxValue = val;
        }

        public String[] getParamValues(){
            // Returns the stored array itself, so changes to it through the caller show up in this
            // descriptor.
            return values;
        }
        public void setParamValues(String[] values){
            this.values = values;
        }

        public void setSelected(boolean val){
            isSelected = val;
        }
        public boolean isSelected(){
            return isSelected;
        }
    }
    
}
