/*
 * Table model for the environment-entry override dialog, reading and writing through an
 * EnvEntryOverrideData. initialize builds lists of column titles, tooltips, sample values and
 * data-column ids that are aligned by index. colMap holds three more ids than colNames, so
 * description, type and the saved override value can be reached by index but are never counted as
 * table columns. Only the override checkbox and the override value are editable. setValueAt
 * repaints the partner column because the data layer may fill or clear the override value when the
 * checkbox changes.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

// The model for environment entry configuration.
// NOTE - This class uses a data abstraction object for storage, based upon
// the EnvEntryOverrideData class.  Clients of the model should not need to
// interface with the model's getters and setters.

class EnvEntryOverrideModel extends AbstractTableModel {

    /**
     * Every cell read and write goes to this object, addressed by the data-column ids from colMap.
     */
    private EnvEntryOverrideData envEntries;

    ArrayList colNames;
    ArrayList colToolTips;
    /**
     * Index i is a table column and its value is an EnvEntryOverrideData COL_* id; e.g. without an
     * EJB column, table column 2 maps to COL_OVERRIDE (0x19).
     */
    ArrayList colMap; // maps table column number to data layer (data) column

    // sample long values for each column
    ArrayList colLongValues;

    public EnvEntryOverrideModel(EnvEntryOverrideData env) {
        envEntries = env;
        initialize();
    }

    private void initialize() {
        colNames = new ArrayList();
        colMap = new ArrayList();
        colLongValues = new ArrayList();
        colToolTips = new ArrayList();
        // Each visible column adds one entry to all four lists, keeping them aligned by index.
        colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Name"));
        colToolTips.add(UtilityMethods.getToolTipWithTag(
                                NbBundle.getMessage(getClass(), "EEO_TableToolTip_Name"),
                                UtilityMethods.TAG_ENV_ENTRY_NAME));
        colLongValues.add("123456789012");
        colMap.add(new Integer(EnvEntryOverrideData.COL_NAME));
        // A second column for the EJB name or location appears only in these two contexts,
        // matching the contexts in which EnvEntryOverrideDVData maps COL_EJB.
        if (envEntries.getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP) {
            colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_EJB"));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                                    NbBundle.getMessage(getClass(),
                    "EEO_TableToolTip_EJB"),
                    UtilityMethods.TAG_EJB_NAME));
            colLongValues.add("123456789012");
            colMap.add(new Integer(EnvEntryOverrideData.COL_EJB));
        }

        else if (envEntries.getModelType() == UtilityMethods.CONTEXT_APPLICATION) {
            colNames.add(NbBundle.getMessage(getClass(), "LBL_Location"));
            colToolTips.add(NbBundle.getMessage(getClass(), "LBL_Location_Tip"));
            colLongValues.add("123456789012");
            colMap.add(new Integer(EnvEntryOverrideData.COL_EJB));
        }

        colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Value"));
        colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.
                getMessage(getClass(), "EEO_TableToolTip_Value"),
                UtilityMethods.TAG_ENV_ENTRY_VALUE));
        colLongValues.add("1234567890");
        colMap.add(new Integer(EnvEntryOverrideData.COL_VALUE));
        colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Override"));
        colToolTips.add(NbBundle.
                        getMessage(getClass(), "EEO_TableToolTip_Override"));
        colLongValues.add(Boolean.FALSE);
        colMap.add(new Integer(EnvEntryOverrideData.COL_OVERRIDE));
        colNames.add(NbBundle.getMessage(getClass(),
                "EEO_TableTitle_OverrideValue"));
        colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.
                getMessage(getClass(), "EEO_TableToolTip_OverrideValue"),
                UtilityMethods.TAG_ENV_ENTRY_VALUE));
        colLongValues.add("1234567890");
        colMap.add(new Integer(EnvEntryOverrideData.COL_OVERRIDE_VALUE));
        // These ids get no title, so getColumnCount leaves them out; with no EJB column they sit
        // at indexes 4, 5 and 6 after the four visible columns.
        colMap.add(new Integer(EnvEntryOverrideData.COL_DESCRIPTION));
        colMap.add(new Integer(EnvEntryOverrideData.COL_TYPE));

        // hidden column for the saved override value
        colMap.add(new Integer(EnvEntryOverrideData.COL_SAVED_OVERRIDE_VALUE));
    }

    public int getColumnCount() {
        return colNames.size();
    }

    public int getRowCount() {
        return envEntries.size();
    }

    public String getColumnName(int col) {
        return (String) colNames.get(col);
    }

    public ArrayList getToolTips() {
        return colToolTips;
    }

    public Object getValueAt(int row, int col) {
        return envEntries.getEnvEntryValueAt(row, getActualColumn(col));
    }

    // Translate table column index to actual data value index
    public int getActualColumn(int tableCol) {
        return ((Integer) colMap.get(tableCol)).intValue();
    }

    /**
     * The class comes from the value in row 0, so the override column reports Boolean, which
     * JTable renders as a checkbox; a null value falls back to String after a debug log line.
     */
    public Class getColumnClass(int c) {
        Object o = (getValueAt(0, c));
        if (o == null) {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1,
                                     "**Bad model data detected in current row, column=" +
                                     c);

            return (new String()).getClass();
        }
        return o.getClass();
    }

    /**
     * Every other column, including the name and the original value, is read-only.
     */
    public boolean isCellEditable(int row, int col) {
        boolean isEditable = false;
        switch (getActualColumn(col)) {
            case EnvEntryOverrideData.COL_OVERRIDE:
            case EnvEntryOverrideData.COL_OVERRIDE_VALUE:
                isEditable = true;
                break;
        }
        return isEditable;
    }

    public void setValueAt(Object value, int row, int col) {
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1,
                                 "EnvEntryOverrideEditor::setValueAt()");

        // Marked dirty before the write, so the data is flagged as changed whatever the setter
        // returns.
        envEntries.setDirty();
        int actualCol = getActualColumn(col);
        boolean didSet = envEntries.setEnvEntryValueAt(value, row, actualCol);

        // special handling, due to "dependancies" in columns
        switch (actualCol) {
                // when OVERRIDE modified, possibly change OVERRIDE_VALUE
            case EnvEntryOverrideData.COL_OVERRIDE:
                // EnvEntryOverrideDVData may fill in a default ("0" for numeric types, "false" for
                // Boolean) or save and clear the value when the checkbox changes, so the override
                // value cell is repainted.
                fireTableCellUpdated(row,
                                     getTableColumn(EnvEntryOverrideData.
                        COL_OVERRIDE_VALUE));
                break;
                // when OVERRIDE_VALUE modified, refresh OVERRIDE
            case EnvEntryOverrideData.COL_OVERRIDE_VALUE:
                if (didSet && LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1,
                                         "EnvEntryOverrideEditor::fireTableCellUpdated()");
                // Editing the override value refreshes the checkbox cell in the same row.
                fireTableCellUpdated(row,
                                     getTableColumn(EnvEntryOverrideData.
                        COL_OVERRIDE));
                break;
        }
        // in any case, fire the update for the column
        if (didSet && isDisplayedColumn(col))
            fireTableCellUpdated(row, col);
    }

    // given an actual column index, return the corresponding table column index
    public int getTableColumn(int actualCol) {
        // Linear search over colMap; returns -1 when the id is not mapped, e.g. COL_EJB in a
        // context without that column.
        Integer ac = new Integer(actualCol);
        for (int i = 0; i < colMap.size(); i++)
            if (((Integer) colMap.get(i)).compareTo(ac) == 0)
                return i;

        return -1;
    }

    /**
     * Lets setValueAt skip change events for the hidden data columns that follow the titled ones.
     */
    public boolean isDisplayedColumn(int col) {
        boolean isDisplayed = true;
        switch (getActualColumn(col)) {
            case EnvEntryOverrideData.COL_DESCRIPTION:
            case EnvEntryOverrideData.COL_TYPE:
            case EnvEntryOverrideData.COL_SAVED_OVERRIDE_VALUE:
                isDisplayed = false;
        }
        return isDisplayed;
    }
}
