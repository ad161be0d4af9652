/*
 * Adapts an EJBRefOverrideData list of EJB references to a Swing table model. The constructor
 * builds parallel lists once: colNames, colToolTips and colLongValues hold one entry per visible
 * column, while colMap holds the data-column constant for each visible column followed by hidden
 * data columns. Table calls pass a view column index, which getActualColumn translates through
 * colMap before reading or writing ejbRefList. Edits go through setValueAt, which writes the data,
 * marks it dirty and keeps the override flag and override value consistent before firing cell
 * updates.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

class EJBRefModel extends AbstractTableModel {

    ArrayList colNames;
    /**
     * Maps a table column index to an EJBRefOverrideData COL_ constant; it is longer than colNames
     * because hidden data columns are appended after the visible ones, so indexes at or past
     * getColumnCount() reach hidden columns.
     */
    ArrayList colMap;
    /**
     * One entry per visible column, appended in step with colNames: a sample string, or
     * Boolean.FALSE for the flag and status columns.
     */
    ArrayList colLongValues;
    ArrayList colToolTips;
    
    private EJBRefOverrideData ejbRefList = null;
    /**
     * Returned for rows that fail validEJBRef; getColumnClass also uses it to report the class of
     * the error status column.
     */
    private ImageIcon notvalidIcon = new ImageIcon(EJBRefModel.class.getResource("/com/sun/forte4j/j2ee/lib/resources/errorbadge.gif"));

    public EJBRefModel(EJBRefOverrideData refs){
        ejbRefList = refs;
        initialize();
    }
    
    public EJBRefOverrideData getWindowModel(){
        return ejbRefList;
    }
    
    /**
     * Appends columns in display order; each visible column adds one entry to all four lists in
     * the same step, so adding a column means updating all four or the indexes fall out of step.
     */
    private void initialize(){
        colNames = new ArrayList();
        colMap = new ArrayList();
        colLongValues = new ArrayList();
        colToolTips = new ArrayList();
        
        if(LogFlags.debug) 
            LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,
                                 "EJBRefModel::initialize() - context " +
                                 ejbRefList.getModelType());
        // The EJB name column is left out in the three in-application contexts for web modules,
        // EJBs in EJB modules and application clients; in every other context it becomes the first
        // column.
        if ((ejbRefList.getModelType() != UtilityMethods.CONTEXT_WEB_MODULE_IN_APP) &&
            (ejbRefList.getModelType() != UtilityMethods.CONTEXT_EJB_IN_EJBMODULE_IN_APP) &&
            (ejbRefList.getModelType() != UtilityMethods.CONTEXT_APPCLIENT_IN_APP) ){
            if(LogFlags.debug)  LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,"adding ejbname");

            colNames.add(NbBundle.getMessage(getClass(), "ERO_TableTitle_EJBName")); //NOI18N
   String tip = null;

            // The application and EJB-module contexts get the referenced-by tip; the other
            // contexts that reach this point get the EJB name tip.
            if((ejbRefList.getModelType() == UtilityMethods.CONTEXT_APPLICATION) ||
                (ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP) ||
                (ejbRefList.getModelType()== UtilityMethods.CONTEXT_WEB_MODULE_IN_APP) ||
                (ejbRefList.getModelType()== UtilityMethods.CONTEXT_EJBMODULE)) {
                tip	= "LBL_Referenced_By_Tip";
            } else
                tip	= "ERO_ToolTip_EJBName";
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), tip), UtilityMethods.TAG_EJB_NAME));
            colLongValues.add("123456789012");	//NOI18N
            colMap.add(new Integer(EJBRefOverrideData.COL_EJB_NAME));
        }
        colNames.add(NbBundle.getMessage(getClass(), "ERO_TableTitle_EJBRefName")); // NOI18N
        colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ERO_ToolTip_EJBRefName"), UtilityMethods.TAG_EJB_REF_NAME));
        colLongValues.add("123456789012"); //NOI18N
        colMap.add(new Integer(EJBRefOverrideData.COL_EJB_REF_NAME));

        // Value and Override appear only when isReferencedByDisplayed() is true, which the base
        // class ties to CONTEXT_EJBMODULE; in that context the visible columns are EJB name, ref
        // name, value, override, override value and error status, six in all.
        if(ejbRefList.isReferencedByDisplayed()){

            colNames.add(NbBundle.getMessage(getClass(), "ERO_TableTitle_Value")); //NOI18N
   String tip = null;
            if(ejbRefList.getModelType() == UtilityMethods.CONTEXT_EJBMODULE)
                tip	= "ERO_ToolTip_Value";
            else
                tip	= "LBL_Value_Tip";
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), tip), UtilityMethods.TAG_EJB_NAME));
            colLongValues.add("1234567890"); //NOI18N
            colMap.add(new Integer(EJBRefOverrideData.COL_VALUE));

            colNames.add(NbBundle.getMessage(getClass(), "ERO_TableTitle_Override")); //NOI18N
            colToolTips.add(NbBundle.getMessage(getClass(), "ERO_ToolTip_Override")); //NOI18N
            colLongValues.add(Boolean.FALSE);
            colMap.add(new Integer(EJBRefOverrideData.COL_OVERRIDE));

        }

        // The same data column COL_OVERRIDE_VALUE is titled override value when the referenced-by
        // columns show and resolved by otherwise; for a web module in an application only ref
        // name, resolved by and error status are visible.
        colNames.add(NbBundle.getMessage(getClass(), ejbRefList.isReferencedByDisplayed() ? "ERO_TableTitle_OverrideValue" :"ERO_TableTitle_ResolvedBy") ); //NOI18N
   String tip = null;
        if(ejbRefList.isReferencedByDisplayed())
            tip	= "ERO_ToolTip_OverrideValue";
        else
            tip	= "ERO_ToolTip_ResolvedBy";
        colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), tip), UtilityMethods.TAG_EJB_NAME));
        colLongValues.add("1234567890"); //NOI18N
        colMap.add(new Integer(EJBRefOverrideData.COL_OVERRIDE_VALUE));

        colNames.add(NbBundle.getMessage(getClass(), "LBL_Error_Status_Header") ); //NOI18N
        colToolTips.add(NbBundle.getMessage(getClass(), "ERO_ToolTip_isInvalid")); //NOI18N
        colLongValues.add(Boolean.FALSE);
        colMap.add(new Integer(EJBRefOverrideData.COL_IS_INVALID));

        //these need to be in the map so we can get at them, but
        //they are not displayed as table columns
        colMap.add(new Integer(EJBRefOverrideData.COL_DESCRIPTION));
        colMap.add(new Integer(EJBRefOverrideData.COL_HOME));
        colMap.add(new Integer(EJBRefOverrideData.COL_REMOTE));
        colMap.add(new Integer(EJBRefOverrideData.COL_TYPE));
        // COL_MODULE is mapped only with the referenced-by columns, so getTableColumn(COL_MODULE)
        // returns -1 in every other context.
        if (ejbRefList.isReferencedByDisplayed()) 
            colMap.add(new Integer(EJBRefOverrideData.COL_MODULE));

        colMap.add(new Integer(EJBRefOverrideData.COL_LOCAL));
        colMap.add(new Integer(EJBRefOverrideData.COL_LOCAL_HOME));
    
        if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,"EJBRefOverrideEditor Initialize colMap " + colMap + " colNames " + colNames);
    }

    /**
     * Counts visible columns only, so the hidden entries at the end of colMap are never offered to
     * the table as columns.
     */
    public int getColumnCount(){
        return colNames.size();
    }

    public int getRowCount(){
        return ejbRefList.size();
    }

    public String getColumnName(int col){
        return (String)colNames.get(col);
    }

    public ArrayList getToolTips(){
        return colToolTips;
    }

    /**
     * The error status column is computed per row from validEJBRef and yields the error icon or
     * null; every other column is read from ejbRefList by its data-column constant.
     */
    public Object getValueAt(int row,int col){
        int actualCol = getActualColumn(col);

        if (actualCol == EJBRefOverrideData.COL_IS_INVALID) {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7,
                                     LogFlags.module, LogFlags.DBG_UI, 1,
                                     "EJBRefModel::getValueAt() - ejbRefList.validEJBRef(row) = " +
                                     ejbRefList.validEJBRef(row));

            return 
                (ejbRefList.validEJBRef(row) ? null : notvalidIcon);
        }

        return ejbRefList.getEJBRefValueAt(row,actualCol);
    }

    /**
     * Any non-negative index returned by getTableColumn is in range here; -1 or an index past the
     * end of colMap throws IndexOutOfBoundsException.
     */
    public int getActualColumn(int tableCol){
        return ((Integer)colMap.get(tableCol)).intValue();
    }

    /**
     * Takes the class of row 0's value; when that is null it falls back to ImageIcon for the error
     * status column if rows exist and to String otherwise, so only that column gets an icon
     * renderer.
     */
    public Class getColumnClass(int c){
        Object obj = getValueAt(0,c);
        //the value may be null, fall back to a class matching the column

        if(obj == null){
            if(ejbRefList.size() != 0){
                int actualCol = getActualColumn(c);

                if (actualCol == EJBRefOverrideData.COL_IS_INVALID)
                    obj = notvalidIcon; 
                else 
                    obj = (new String());
            }else{
                obj = new String();
            }
        }

        return obj.getClass();
    }

    /**
     * Only the override flag and override value cells are editable; the names, value and error
     * status columns are read-only.
     */
    public boolean isCellEditable(int row, int col){
        boolean isEditable = false;
        switch(getActualColumn(col)){
            case EJBRefOverrideData.COL_OVERRIDE:
            case EJBRefOverrideData.COL_OVERRIDE_VALUE:
                isEditable = true;
                break;
            default:
                break;
        }

        if(LogFlags.debug) 
            LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,
                                 "EJBRefOverrideEditor.isCellEditable() - returning  = " +
                                 isEditable + ", row,col = " + row + "," + col);
        return isEditable;
    }

    /**
     * Writes one cell and then keeps dependent cells consistent: a non-empty override value also
     * sets the override flag to true, and turning the flag off empties the override value.
     * Example: typing a name into the override value cell fires updates for the error status,
     * override and edited cells.
     */
    public void setValueAt(Object value,int row,int col){
        if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,"EJBRefOverrideEditor::setValueAt() - start col " + col + " value " + value);

        int actualCol = getActualColumn(col);

        //if data is not set, don't do the dirty and fireTableCellUpdated
        //return from here, nothing happens
        if (!ejbRefList.setEJBRefValueAt(value,row,actualCol))
            return;

        //data is set, set the model layer and fire the table update
        ejbRefList.setDirty();

        // The error status cell is refreshed because validity depends on the override value; the
        // value is cast to String, so this column must receive String input.
        if(actualCol == EJBRefOverrideData.COL_OVERRIDE_VALUE){
            fireTableCellUpdated(row,getTableColumn(EJBRefOverrideData.COL_IS_INVALID)); // refresh the invalid status cell
            
            if((value != null) && (!(((String)value).equals("")))){
                if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,"EJBRefOverrideEditor::setValueAt() - override value not empty, setting override to true");
                ejbRefList.setEJBRefValueAt(new Boolean(true),row,EJBRefOverrideData.COL_OVERRIDE);
                fireTableCellUpdated(row,getTableColumn(EJBRefOverrideData.COL_OVERRIDE));
            }
        }else 
        if (actualCol == EJBRefOverrideData.COL_OVERRIDE) 
            if (!((Boolean)value).booleanValue()){
            //if override set to false, empty the override value col
            if(LogFlags.debug) LogFlags.lgr.putLine(7, 
                                                    LogFlags.module, LogFlags.DBG_UI,1,"EJBRefOverrideEditor::setValueAt() - user set override to false, setting value to empty"); //NOI18N
            // Written straight to ejbRefList, so this clearing does not re-enter setValueAt and
            // does not touch the override flag again.
            ejbRefList.setEJBRefValueAt(new String(""), row, EJBRefOverrideData.COL_OVERRIDE_VALUE); //NOI18N
            fireTableCellUpdated(row,getTableColumn(EJBRefOverrideData.COL_OVERRIDE_VALUE));
        }

        //indicate the cell has been updated
        if(isTableColumn(col)){
            if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI,1,"EJBRefOverrideEditor::setValueAt() - fireTableCellUpdated row,col = " + row + "," +col);
            fireTableCellUpdated(row,col);
        }
    }

    /** returns the position in colMap of the int col */
    public int getTableColumn(int actualCol){
        // Linear search returning the first colMap index that holds actualCol, or -1 when that
        // data column is not mapped in this context. Example: in CONTEXT_EJBMODULE, COL_IS_INVALID
        // is at index 5 and COL_DESCRIPTION at 6.
        Integer ac = new Integer(actualCol);
        Integer vec;
        for (int i=0 ; i < colMap.size() ; i++){
         vec = (Integer)colMap.get(i);
            if(vec.compareTo(ac) == 0){
                return i;
            }
        }
        return -1;
    }


    //not all data columns are displayed, some are hidden (description, home, etc)
    //if this is the hidden column, then return false
    public boolean isTableColumn(int col){
        // Defaults to true for every data column not named in the switch below.
        boolean isTableCol = true;
        
        switch ( getActualColumn(col) ){
        case EJBRefOverrideData.COL_VALUE:
        case EJBRefOverrideData.COL_OVERRIDE:
            isTableCol = ejbRefList.isReferencedByDisplayed();
            break;

        //these data columns are not displayed, need to put
        //them in the list of table cols since they are used
        //for hyperlink cols and details info from the collection etc...
        case EJBRefOverrideData.COL_DESCRIPTION:
        case EJBRefOverrideData.COL_HOME:
        case EJBRefOverrideData.COL_REMOTE:
        case EJBRefOverrideData.COL_TYPE:
        case EJBRefOverrideData.COL_MODULE:
            isTableCol = false;
            break;

        default:
            //all other columns are from a display set
            break;
        }
        return isTableCol;
    }

    /**
     * Delegates the whole-list validity check to ejbRefList.
     */
    public boolean areAllRefsValid(){
             return ejbRefList.areAllRefsValid();
    }
}
