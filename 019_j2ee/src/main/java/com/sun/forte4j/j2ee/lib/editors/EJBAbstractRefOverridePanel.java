/*
 * Builds the custom editor panel for overriding EJB references. It wraps an EJBRefOverrideData in
 * an EJBRefModel table model and shows that model in an EjbRefOverrideTable. The panel stacks two
 * or three intro labels, the scrolling table and an EJBReferenceDetailPanel in one GridBag column.
 * A selection listener hands the selected row to the abstract setSimpleFieldValuesForCurrentRow,
 * so a subclass chooses which cells reach the detail panel. getPropertyValue returns the wrapped
 * data object.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Editor for overriding EJB references in EJB modules and EJBs packaged in
 * an EAR 
 */
abstract class EJBAbstractRefOverridePanel extends JPanelWithTable 
    implements EnhancedCustomPropertyEditor {
    
    private EjbRefOverrideTable table;
    /**
     * Package-private so subclasses can read cells of the selected row through getTableColumn
     * lookups.
     */
    EJBRefModel myTblModel;

    /**
     * The data wrapper that the table model also wraps; getPropertyValue returns its getData()
     * result.
     */
    private EJBRefOverrideData ejbRefList;

    private javax.swing.JLabel pageIntro1;
    private javax.swing.JLabel pageIntro2;
    private javax.swing.JLabel pageIntro3;
	private javax.swing.JScrollPane tblArea;
    /**
     * Package-private so subclasses can fill it from the selected row; it is created before the
     * listener is added, so the listener never sees it null.
     */
    EJBReferenceDetailPanel refDetailPanel;
    
    public EJBAbstractRefOverridePanel(EJBRefOverrideData refs) {
        ejbRefList = refs;
        setBorder(BorderFactory.createEmptyBorder(BORDER_TL, BORDER_TL,
                                                  BORDER_LR, BORDER_LR));

        myTblModel = new EJBRefModel(refs);
        // These five contexts get three fixed intro lines; every other context gets two lines, and
        // pageIntro3 stays null.
        if (ejbRefList.getModelType() == UtilityMethods.CONTEXT_APPLICATION 
            || ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP
            || ejbRefList.getModelType() == UtilityMethods.CONTEXT_WEB_MODULE_IN_APP
            || ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE
            || ejbRefList.getModelType() == UtilityMethods.CONTEXT_APPCLIENT_IN_APP) {

            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(), 
                "LBL_Ref_Intro1")); // NOI18N
            pageIntro2 = new JLabel(NbBundle.getMessage(getClass(), 
                "LBL_Ref_Intro2")); // NOI18N
            pageIntro3 = new JLabel(NbBundle.getMessage(getClass(), 
                "LBL_Ref_Intro3")); // NOI18N
        } else {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),
                                                        "ERO_Intro_Line1")); //NOI18N
            // Both arguments turn on isReferencedByDisplayed, so the intro wording matches the
            // column title the table shows for the same context.
            pageIntro2 = new JLabel(MessageFormat.format(
                    NbBundle.getMessage(getClass(), "ERO_Intro_Line2"), //NOI18N
                    new Object[]{
                        NbBundle.getMessage(getClass(),
                                            ejbRefList.isReferencedByDisplayed() ? "ERO_Text_Application" : "ERO_Text_Module"),  //NOI18N                
                        NbBundle.getMessage(getClass(), 
                                            ejbRefList.isReferencedByDisplayed() ? "ERO_TableTitle_OverrideValue" : "ERO_TableTitle_ResolvedBy")
                    })
                );
        }
        // column 24: override value
        table = new EjbRefOverrideTable(myTblModel,
                                        myTblModel.getTableColumn(EJBRefOverrideData.COL_OVERRIDE_VALUE));
        table.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Ejb_Ref_Overrides_Table"));
        adjustTableSize(table, 4, 500);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblArea = new javax.swing.JScrollPane(table);
        initColumnSizes(table, myTblModel, myTblModel.colLongValues, myTblModel.colNames);
        setHeaderToolTips(myTblModel.getToolTips(), table);
        // It must exist before bldFullGrid adds it and before the first row is selected, because
        // selecting a row writes into it.
        refDetailPanel 
            = new EJBReferenceDetailPanel(false, 
                                          true,
                                          ejbRefList.getRefType());

        bldFullGrid(this,
                    pageIntro1,
                    pageIntro2, 
                    pageIntro3,
                    tblArea, 
                    refDetailPanel);
        // Listeners are attached before the default row is selected below, so that selection fires
        // the listener and the detail panel starts with row 0's values; this runs inside the
        // superclass constructor, so a subclass override executes before that subclass's own
        // instance fields are initialised.
        addListeners();

        // column 32: invalid-ref state
        table.setInvalidRefColumn(table.getColumnModel().getColumn(myTblModel.
                                                                   getTableColumn(EJBRefOverrideData.COL_IS_INVALID)));
        // The invalid-ref column is stored on the table first and only then hidden from the column
        // model, so the table keeps a reference to it after removal.
        if (ejbRefList.areAllRefsValid()) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, 
                            LogFlags.module, 
                            LogFlags.DBG_UI, 
                            1, 
                            "EJBRefOverridePanel - removing Invalid-Ref column");
            }
            table.getColumnModel().removeColumn(table.getInvalidRefColumn());
            table.repaint();
        }
        // With zero rows nothing is selected, and the detail panel keeps whatever values it was
        // built with.
        if (myTblModel.getRowCount() > 0) {
            /*
             * set the default selected row to the first row
             * and request the default keyboard focus to this component
             */
            table.setRowSelectionInterval(0, 0);
            table.requestFocus();
        }
        // Local editors pick a help ID by context; CONTEXT_EJBMODULE and CONTEXT_EJBMODULE_IN_APP
        // share the same ejbmod ID, and any context not listed gets the general references ID.
        if(isLocalRefEditor()) {
            if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_APPLICATION) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_j2ee_local_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_ejbmod_local_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_ejbmod_local_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_WEB_MODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_webmod_local_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJB_IN_EJBMODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_incl_ejb_local_ejb_references_editor_html");
            } else {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_ejb_references_editor_html");

            } 
        }
        else 
        {
            // In the non-local branch there is no CONTEXT_EJBMODULE case, so that context gets the
            // general references ID from the last branch.
            if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_APPLICATION ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_j2ee_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_ejbmod_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_WEB_MODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_webmod_ejb_references_editor_html");
            } 
            else if( ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJB_IN_EJBMODULE_IN_APP ) {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_incl_ejb_ejb_references_editor_html");
            } else {
                HelpCtxHelper.setHelpIDString(this,
                                              "propertyeditors_ejb_references_editor_html");

            } 
        }
    }
    
    /**
     * Only called from the constructor, after table exists; one listener is attached to the
     * table's selection model.
     */
    private void addListeners() {
        //Ask to be notified of selection changes.
        ListSelectionModel rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // Because the table uses single selection, the minimum index is the only
                    // selected row; an empty selection leaves the detail panel unchanged.
                    if (!lsm.isSelectionEmpty()) {
                        int selectedRow = lsm.getMinSelectionIndex();
                        setSimpleFieldValuesForCurrentRow(selectedRow);
                    }
                }
            });
    }
    
    /**
     * Receives the selection-model row index and must copy that row's values into refDetailPanel.
     */
    protected abstract void setSimpleFieldValuesForCurrentRow(int row);

    /**
     * Picks which of the two help ID tables the constructor uses.
     */
    protected abstract boolean isLocalRefEditor();

    

    /**
     * Lays out one column of rows: label1, label2, an optional label3, the table, then the detail
     * panel. The same GridBagConstraints object is reused, so fill, anchor, insets and weights
     * carry over to each later row until they are reset.
     */
    private void bldFullGrid(JPanel thePanel, JLabel label1, JLabel label2, 
                             JLabel label3, 
                             JScrollPane scrollPane,
                             JPanel refDetailPanel) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        thePanel.setLayout(gridbag);
        
        // All columns fill
        c.fill = GridBagConstraints.BOTH;

        // Zero insets for the last row; bottomInset adds a WIDGET_GAP pixel gap below label3 and
        // below the table.
        Insets defaultInset = new Insets(0, 0, 0, 0);
        Insets bottomInset = new Insets(0, 0, WIDGET_GAP, 0);

        c.gridx = 0;  // first row of this column
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(label1,c);
        thePanel.add(label1);

        c.gridy++;
        gridbag.setConstraints(label2,c);
        thePanel.add(label2);
        
        // A null label3 adds no row, and the table then sits directly under label2.
        if (label3 != null) {
            c.gridy++;
            c.insets = bottomInset;
            gridbag.setConstraints(label3, c);
            thePanel.add(label3);
        }

        // the table takes all remaining space
        c.gridy++;
        // Only the table row has non-zero weights, so extra width and height all go to the table
        // when the panel grows.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = bottomInset;
        
        gridbag.setConstraints(scrollPane,c);
        thePanel.add(scrollPane);

        // detail panel for the selected ref
        c.gridy++;
        // Weights and insets are reset here, so the detail panel keeps its preferred height and
        // has no bottom gap.
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = defaultInset;
        gridbag.setConstraints(refDetailPanel,c);
        thePanel.add(refDetailPanel);

        // Label texts are joined with single spaces, e.g. "A" and "B" give "A B", or "A B C" when
        // label3 is present.
        String a11yDesc = label1.getText() + " " + label2.getText(); //NOI18N
        if (label3 != null) {
            a11yDesc = a11yDesc + " " + label3.getText(); //NOI18N
        }
        thePanel.getAccessibleContext().setAccessibleDescription(a11yDesc);
    }

    /**
     * saveLastCellValue runs on the table before the data is read, so its effect on the table is
     * complete before the caller receives the value.
     */
    public Object getPropertyValue() throws IllegalStateException {
        saveLastCellValue (table);
        
        return ejbRefList.getData();
    }
    
    /**
     * WIDGET_GAP is the bottom inset in pixels; the constructor's empty border is 12 at top and
     * left and 11 at bottom and right.
     */
    final static int WIDGET_GAP = 6;
    final static int BORDER_TL = 12;
    final static int BORDER_LR = 11;
    
}
