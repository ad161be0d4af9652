package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/** <code>JTable</code> for associating EJBs (or any thing else)
 *  with another <code>JTable</code>.
 */
class EjbRefOverrideTable extends JTable{
    private EJBRefModel myTblModel;
    private JComboBox comboBox;
    private TableColumn tc = null;

    /**
     * The model must be an EJBRefModel or this cast throws ClassCastException. Only editableColumn
     * gets the combo box editor.
     */
    public EjbRefOverrideTable(TableModel tbl, int editableColumn){
        super(tbl);
        myTblModel = (EJBRefModel)tbl;

        this.comboBox = new JComboBox();

        this.getColumnModel().getColumn(editableColumn).setCellEditor(new DefaultCellEditor(comboBox));
    }

    /**
     * Editing (clicking) in a cell of the override column fills
     * the combo box with the current value and the valid EJB
     * references for that row.
     *
     * @param row Row editting/selected <code>int</code>
     * @param column Columnt editting/selected <code>int</code>
     * @param e Specialized EventObject
     * @return <code>true</code> if the cell is editable
     */
    public boolean editCellAt(int row, int column, EventObject e){
        // The check goes through getActualColumn rather than the view index. Any column whose
        // actual index is not 24 is edited the ordinary way.
        if (myTblModel.getActualColumn(column) != EJBRefOverrideData.COL_OVERRIDE_VALUE){
            return super.editCellAt(row, column, e);
        }

        int i;
        String tmpItem    = new String("");
        String[] validEJBs;

        String temp;

        validEJBs = myTblModel.getWindowModel().getValidEJBRefs(row);

        if (myTblModel.getValueAt(row, column) != null){
            temp = myTblModel.getValueAt(row, column).toString();
        } else {
            temp = tmpItem;
        }

        // Rebuilt on every edit. The current value comes first, then an empty choice if the
        // current value is not already empty, then the valid refs except the current one. For
        // example, current "A" with valid {"A","B"} gives "A", "", "B".
        comboBox.removeAllItems();
        comboBox.addItem(temp);
        
        if (!temp.equals(tmpItem)){
            comboBox.addItem(tmpItem);
        }

        if (LogFlags.debug) {
                 LogFlags.lgr.putLine(7,
                                            LogFlags.module,
                                            LogFlags.DBG_UI,
                                            1,
                                            "editCellAt(): myTblModel.getValidEJBRefs("+row+") returned "+validEJBs.length+" rows.");
        }

        for (i = 0; i < validEJBs.length; i++){
            if (!validEJBs[i].equals(temp)){
                comboBox.addItem(validEJBs[i]);
            }

        }

        // No current value and nothing valid to choose: leave the combo box empty
        if (temp.equals(tmpItem) && validEJBs.length == 0) {
            comboBox.removeAllItems();
        }


        return super.editCellAt(row, column, e);
    }

    protected void initializeLocalVars(){
        super.initializeLocalVars();
        // No tooltips for this table
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }
    
    /**
     * Only stored and returned here; this class never reads it.
     */
    public TableColumn getInvalidRefColumn() {
        return tc;
    }
    
    public void setInvalidRefColumn(TableColumn tc) {
        this.tc = tc;
    }
}
