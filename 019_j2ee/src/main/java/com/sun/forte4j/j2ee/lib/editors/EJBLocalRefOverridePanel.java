/*
 * Local-reference panel: it marks itself as a local editor for help selection and copies a row's
 * description, local home, local interface and type cells into the detail panel.
 */
package com.sun.forte4j.j2ee.lib.editors;

/** 
 * EJB local reference panel. 
 */
class EJBLocalRefOverridePanel extends EJBAbstractRefOverridePanel {
    public EJBLocalRefOverridePanel(EJBRefOverrideData refs) {
        super(refs);
    }

    protected boolean isLocalRefEditor() {
        return true;
    }

    /**
     * Each value is read through getTableColumn, which converts the logical column constant into
     * the model's column index; the four strings are passed to setFields in the order description,
     * home, interface, type.
     */
    protected void setSimpleFieldValuesForCurrentRow (
        int row) {
        
        String desc 
            = (String)myTblModel.getValueAt(row, myTblModel.getTableColumn(EJBRefOverrideData.COL_DESCRIPTION));

        String home 
            = (String) myTblModel.getValueAt(row, myTblModel.getTableColumn(EJBRefOverrideData.COL_LOCAL_HOME));
        String iface
            = (String) myTblModel.getValueAt(row, myTblModel.getTableColumn(EJBRefOverrideData.COL_LOCAL));
        String type
            = (String) myTblModel.getValueAt(row, myTblModel.getTableColumn(EJBRefOverrideData.COL_TYPE));
        refDetailPanel.setFields(desc, home, iface, type);
    }
}
