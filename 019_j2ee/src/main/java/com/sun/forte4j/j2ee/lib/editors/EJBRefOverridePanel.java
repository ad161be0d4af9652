/*
 * Remote-reference variant of the override panel: it reports itself as not a local editor and, for
 * a selected row, reads the hidden description, home, remote and type columns from the table model
 * by data-column constant and shows them in the detail panel.
 */
package com.sun.forte4j.j2ee.lib.editors;

class EJBRefOverridePanel extends EJBAbstractRefOverridePanel {

    public EJBRefOverridePanel(EJBRefOverrideData refs){
	super(refs);
    }

    protected boolean isLocalRefEditor(){
        return false;
    }

    protected void setSimpleFieldValuesForCurrentRow(int row){
        String desc = (String)myTblModel.getValueAt(row,myTblModel.getTableColumn(EJBRefOverrideData.COL_DESCRIPTION));
        String home = (String)myTblModel.getValueAt(row,myTblModel.getTableColumn(EJBRefOverrideData.COL_HOME));
        String iface = (String)myTblModel.getValueAt(row,myTblModel.getTableColumn(EJBRefOverrideData.COL_REMOTE));
        String type = (String)myTblModel.getValueAt(row,myTblModel.getTableColumn(EJBRefOverrideData.COL_TYPE));
        refDetailPanel.setFields(desc,home,iface,type);
    }
}
