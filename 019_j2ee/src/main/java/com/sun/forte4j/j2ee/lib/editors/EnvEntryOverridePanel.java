package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellEditor;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellRenderer;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellValidator;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Property editor panel for environment entry overrides: a table of entries plus read-only
 * description and type fields for the selected row.
 */
class EnvEntryOverridePanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, ButtonCellValidator {

    private JTable table;
    private EnvEntryOverrideModel myModel;
    private JTextField type;
    private JTextArea desc;
    private JLabel descLabel;
    private JLabel pageIntro1;
    private JLabel pageIntro2;
    private JLabel typeLabel;
    private JScrollPane tblArea;
    private JScrollPane descArea;
    private JPanel tableCellPanel;
    private String  emptyString = new String("");
    private String  tmpStr;

    static final int WIDGET_GAP = 6;
    static final int BORDER_TL = 12; //top and left border distance
    static final int BORDER_LR = 11;

    private EnvEntryOverrideData envEntriesData;
   
    // Constructor
    public EnvEntryOverridePanel( EnvEntryOverrideData envEntries) {
        this.envEntriesData = envEntries;

        this.setBorder(BorderFactory.createEmptyBorder(BORDER_TL,BORDER_TL,BORDER_LR,BORDER_LR));

        this.myModel = new EnvEntryOverrideModel(envEntries);
        // initializeLocalVars runs inside the JTable constructor, so the table is unregistered
        // from the shared tool tip manager before it can show any cell tool tip; header tool tips
        // are installed separately by setHeaderToolTips.
        table = new JTable(this.myModel) {
                protected void initializeLocalVars(){
                    super.initializeLocalVars();
                    ToolTipManager.sharedInstance().unregisterComponent(this);//suppress tool tips of superclass
                }
            };

        table.getAccessibleContext().setAccessibleName(NbBundle.getMessage
                                                       (this.getClass(), "LBL_Env_Entries_Overrides_Table"));

        adjustTableSize(table, 4, 500);
        // Single selection ties the description and type fields to exactly one row, and
        // getFieldType reads that same row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Create the cell editors (column 26 is the override value)
        TableColumn overrideValueColumn = table.getColumnModel().
            getColumn(this.myModel.getTableColumn(EnvEntryOverrideData.COL_OVERRIDE_VALUE));
        // This panel is handed to the editor as its ButtonCellValidator; validate below is what
        // writes an accepted value into the model and marks the row as overridden.
        overrideValueColumn.setCellEditor(new ButtonCellEditor
                                    (this,
                                     NbBundle.getMessage(this.getClass(),
                                                         "EEO_TableTitle_OverrideValue"), // NOI18N
                                     NbBundle.getMessage(this.getClass(),
                                                         "EEO_TableTitle_Value"))); // NOI18N
        //Set the renderers for some columns
        overrideValueColumn.setCellRenderer(new ButtonCellRenderer());

        tblArea= new JScrollPane(table);
        initColumnSizes(table, this.myModel, this.myModel.colLongValues, this.myModel.colNames);
        setHeaderToolTips(this.myModel.getToolTips(), table);

        // intro text and help id depend on the model type
        if (envEntries.getModelType() == UtilityMethods.CONTEXT_APPLICATION) {
            pageIntro1 = new JLabel(NbBundle.getMessage(this.getClass(), "LBL_Env_App_Intro1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,"propertyeditors_j2ee_app_edit _security_roles_html");

        } else if (envEntries.getModelType() == UtilityMethods.CONTEXT_EJB_IN_EJBMODULE_IN_APP) {
            pageIntro1 = new JLabel(NbBundle.getMessage(this.getClass(), "LBL_Env_Intro1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_incl_ejb_environment_entries_editor_html");
        }
        else if (envEntries.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP) {
            pageIntro1 = new JLabel(NbBundle.getMessage(this.getClass(), "EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_ejbmod_environment_entries_editor_html");
        }
        else if (envEntries.getModelType() == UtilityMethods.CONTEXT_WEB_MODULE_IN_APP) {
            pageIntro1 = new JLabel(NbBundle.getMessage(this.getClass(), "EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_webmod_environment_entries_editor_html");
        }
        else {
            pageIntro1 = new JLabel(NbBundle.getMessage(this.getClass(), "EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_environment_entries_editor_html");
        }

        String temp;
        // This test differs from the chain above: only model type 3 gets the EJB module label, and
        // every other type, including 4 to 7, gets the application label.
        if (envEntries.getModelType() == UtilityMethods.CONTEXT_EJB_IN_EJBMODULE) {
            temp = MessageFormat.format(NbBundle.getMessage(this.getClass(), "EEO_Intro_Line2")
                                        , new Object[] {
                NbBundle.getMessage(this.getClass(), "LBL_EJB_Module") });
        }
        else {
            temp = MessageFormat.format(NbBundle.getMessage(this.getClass(), "EEO_Intro_Line2")
                                        , new Object[] {
                NbBundle.getMessage(this.getClass(), "LBL_Application") });
        }
        pageIntro2 = new JLabel(temp);

        descLabel = new JLabel(NbBundle.getMessage(this.getClass(), "EEO_Label_Description")); //NOI18N
        typeLabel = new JLabel(NbBundle.getMessage(this.getClass(), "EEO_Label_Type")); //NOI18N

        // Three rows by fifty columns, read-only, since it only shows the selected row's
        // description.
        desc = new JTextArea(3,50);
        desc.setEditable(false);
        desc.setLineWrap(true);
        desc.setWrapStyleWord( true);
        desc.setToolTipText(UtilityMethods.getToolTipWithTag(
                                NbBundle.getMessage(this.getClass(), "EEO_ToolTip_Description"), //NOI18N
                                UtilityMethods.TAG_DESCRIPTION));

        descLabel.setLabelFor(desc);
        descArea = new JScrollPane(desc);
        descArea.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Read-only, because its text only mirrors the selected row's type, which validate checks
        // new values against.
        type = new JTextField(30);
        type.setEditable(false);
        type.setToolTipText(UtilityMethods.getToolTipWithTag(
                                NbBundle.getMessage(this.getClass(), "EEO_ToolTip_Type"), //NOI18N
                                UtilityMethods.TAG_ENV_ENTRY_TYPE));

        typeLabel.setLabelFor(type);

        //
        // this is where the description and type fields are formed into a Panel
        //
        JPanel innerPanel= bldFieldGrid(descLabel, descArea, typeLabel, type);

        //
        // this is where the main private JPanel is formed
        //
        bldFullGrid(this, pageIntro1, pageIntro2, tblArea, innerPanel );

        //Update the description and type, if the initial table selection is nonEmpty.
        if (myModel.getRowCount() > 0) {
            //Select first row
            table.setRowSelectionInterval(0,0);
            table.requestFocus();
        }
        // Runs once for the initial state, because the selection listener below is added only
        // after the first row is selected and so never hears that event.
        setTypeAndDescText(table.getSelectionModel().getMinSelectionIndex());

        //get the table Selection Model
        ListSelectionModel rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skip the intermediate events fired while a selection is still being dragged,
                    // and update the fields once it settles.
                    if (e.getValueIsAdjusting()) return;
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // An empty selection leaves the last description and type on screen.
                    if (!lsm.isSelectionEmpty()) {
                        setTypeAndDescText(lsm.getMinSelectionIndex());
                    }
                }
            });

        
    }

    /**
     * Set the description and type text fields based on the table's row selection
     * @param selectedRow The row that the description and Type are to be derived from.
     */
    private void setTypeAndDescText(int selectedRow)
    {
        // column 27 is the description, column 21 the env entry type
        desc.setText((String)myModel.getValueAt(selectedRow,
                                                this.myModel.getTableColumn(EnvEntryOverrideData.COL_DESCRIPTION)));
        // The casts need these cells to hold a String or null; any other value throws
        // ClassCastException.
        type.setText((String)myModel.getValueAt(selectedRow,
                                                this.myModel.getTableColumn(EnvEntryOverrideData.COL_TYPE)));
    }

    /**
     * Create the overall private panel's grid
     * thePanel - The Panel which will hold the LayOut
     * label1 - a text label
     * label2 - a text label
     * scrollPane - JScrollPane which contains the table
     * innerPanel - JPanel which contains the description and type controls
     */
    private void bldFullGrid(
                             JPanel  thePanel,
                             JLabel  label1,
                             JLabel  label2,
                             JScrollPane scrollPane,
                             JPanel  innerPanel
                             ) {


        // One column of four rows: two intro labels, the table, then the description and type
        // panel. Only the table row has weighty 1.0, so it takes all extra height when the dialog
        // grows.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        //Use the GridBagLayout for passed in Panel
        thePanel.setLayout(gridbag);

        //Set c.fill=BOTH so the components grow with the panel
        c.fill = GridBagConstraints.BOTH;

        //Set the Component's Insets
        Insets defaultInset = new Insets(0,0,0,0);
        Insets bottomInset = new Insets(0,0,WIDGET_GAP,0);

        //Add the components to the Panel set the constraints
        c.gridx = 0;

        //Add label1(intro1)
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(label1, c);
        thePanel.add(label1);

        //Add label2(intro2)
        c.gridy = 1;
        c.insets = bottomInset;
        gridbag.setConstraints(label2, c);
        thePanel.add(label2);

        //Add the Main Scroll Pane (table)
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = bottomInset;

        //Make the component grow with column
        gridbag.setConstraints(scrollPane, c);
        thePanel.add(scrollPane);

        //Add the inner Panel (Description, ValueType) JPanel
        c.gridy = 3;
        c.weightx = 1.0;
        c.weighty = 0.0;
        // The same constraints object is reused for every row, so the bottom gap set for the label
        // and the table has to be cleared here.
        c.insets = defaultInset;
        gridbag.setConstraints(innerPanel, c);
        thePanel.add(innerPanel);

        //Set Accessible Description
        StringBuffer a11yDesc = new StringBuffer();
        a11yDesc.append(label1.getText());
        a11yDesc.append(" ");
        a11yDesc.append(label2.getText());
        thePanel.getAccessibleContext().setAccessibleDescription(a11yDesc.toString());
    }

    /**
     * Create the inner Panel's (Description, ValueType) fields
     * descLabel - a text label
     * descArea - Description scrollable area
     * typeLabel - a text label
     * type - Type JTextField
     * return JPanel - the Panel with the LayOut used for the caller
     */
    private JPanel bldFieldGrid(
                                JLabel       descLabel,
                                JScrollPane  descArea,
                                JLabel       typeLabel,
                                JTextField   type
                                ) {
        //First Create the empty contentPanel
        JPanel contentPanel = new JPanel();

        // Two-by-two grid with labels in column 0 and fields in column 1; only column 1 gets
        // weightx, so the labels keep their preferred width and the fields take the rest.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        //Use the GridBagLayout
        contentPanel.setLayout(gridbag);

        //Set c.fill=HORIZONTAL so the fields grow horizontally only
        c.fill = GridBagConstraints.HORIZONTAL;

        //Set the Component's Insets
        Insets defaultInsets = new Insets(0,0,0,0);
        Insets RHSInset     = new Insets(0,0,0,WIDGET_GAP);
        Insets topInset     = new Insets(WIDGET_GAP,0,0,0);
        // Labels get a right gap of WIDGET_GAP (6); the type row also gets a top gap of 6 to
        // separate it from the description.
        Insets topAndRHSInset = new Insets(WIDGET_GAP,0,0,WIDGET_GAP);

        //Type Description:
        c.gridx = 0;
        c.gridy = 0;
        c.insets = RHSInset;
        // NORTHWEST keeps the label level with the top of the three-line description area instead
        // of centred beside it.
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(descLabel, c);
        contentPanel.add(descLabel);

        //Description
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = defaultInsets;
        gridbag.setConstraints(descArea, c);
        contentPanel.add(descArea);

        //Type Type:
        c.gridx = 0;
        c.gridy = 1;
        // Reset because the constraints object still holds the description row's weightx of 1.0.
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = topAndRHSInset;
        gridbag.setConstraints(typeLabel, c);
        contentPanel.add(typeLabel);

        //field is added here
        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 1.0;
        c.insets = topInset;
        gridbag.setConstraints(type, c);
        contentPanel.add(type);
        return contentPanel;
    }

    /**
     * Called by the property sheet to get the latest version of the property value
     * from the property editor.
     * @return Object - the updated environment entry overrides data object
     * @exception IllegalStateException thrown if the value cannot be successfuly updated
     */
    public Object getPropertyValue() throws IllegalStateException {
        
        // commit any pending user edits
        saveLastCellValue(table);
        
        // Returned only after the commit above, so the data also includes an edit that was still
        // open in a cell.
        return envEntriesData.getData();
     }

    /**
     * Check if the edited cell value is valid for the field type.
     * @param Object obj the string with the new value.
     * @param int row  the row of the cell that was edited
     * @param int col the column of the cell that was edited
     * @return List a list of error messages and <code>Object</code> instances of
     * failed checks.  An empty list is return if the check is successful.
     */
    public List validate(Object obj, int row, int col) {

        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 
                                 1
                                 , "EnvEntryOverrideEditor::validate() type is " + type.getText()); // NOI18N
        }

        // The check uses the text of the type field, which always shows the type of the currently
        // selected row.
        if (UtilityMethods.isValueValidForType(type.getText(), obj.toString())) {
            //Set the value in the model
            myModel.setValueAt((String)obj, row, col);
            // We have a good cell value so set the Override column for this row to true
            // to indicate that a new value has been entered for it.
            myModel.setValueAt(new Boolean(true), row, this.myModel.getTableColumn(EnvEntryOverrideData.COL_OVERRIDE));
            // Update the table with the new override value
            myModel.fireTableCellUpdated(row, this.myModel.getTableColumn(EnvEntryOverrideData.COL_OVERRIDE)); // 25 is the 'Override?' col

            if(LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 
                                     1
                                     , "EnvEntryOverrideEditor::validate() override col set to true "); // NOI18N
            }

            // An empty list means the value was accepted; by now both the new value and the
            // override flag are already in the model.
            return Collections.EMPTY_LIST;
        }

        //Create a one element list holding an error message
        List l = new LinkedList();
        // On failure the model is left unchanged; the message is built from the row's value in
        // column 20, the expected type and the rejected text.
        l.add(UtilityMethods.getValueValidErrorMessage(
                  myModel.getValueAt(row,
                                     this.myModel.getTableColumn(EnvEntryOverrideData.COL_NAME)
                                     ).toString(),
                                         type.getText(),
                                         obj.toString() )
              );
        return l;
    }

    
    /**
     * get the Type field of the current row selected.
     * @return String the type
     */
    public String getFieldType() {
        int row = table.getSelectedRow();
        return (String) myModel.getValueAt(row,
                                           this.myModel.getTableColumn(EnvEntryOverrideData.COL_TYPE));

    }

}
