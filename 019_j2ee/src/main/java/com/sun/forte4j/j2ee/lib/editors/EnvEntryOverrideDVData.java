package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.HashMap;

/**
 * EnvEntryOverrideData backed by a DataValueSet whose "EnvEntryOverrideList" holds one row per env
 * entry.
 */
public class EnvEntryOverrideDVData extends EnvEntryOverrideData {
    // Data value names (keys) for env entry overrides
    public static final String DV_ENV_ENTRY_OVERRIDDEN       = "dv-env-entry-overridden"; //NOI18N
    public static final String DV_ENV_ENTRY_OVERRIDE_VALUE   = "dv-env-entry-override-value"; //NOI18N

    // Key of the data value context (model type) in the data layer
    public static final String DATA_VALUE_CONTEXT  = "dv-data-value-context"; //NOI18N

    DataValueSet theData = null;
    DataValueList theList = null;

    // map from column number to key indexes for elements in the table
    HashMap colMap;

    // map from row Integers to override value Strings
    // used to preserve override values when the override checkbox is unchecked
    HashMap savedValues = null;

    public EnvEntryOverrideDVData(DataValueSet dataLayer) {
        theData = dataLayer;
        theList = (DataValueList) theData.getDataValue("EnvEntryOverrideList"); //NOI18N
        // Read once. It decides whether COL_EJB gets a mapping for the life of this object.
        int modelType = getModelType();

        savedValues = new HashMap();

        // set up the map between columns (specific to data layer) and column numbers
        colMap = new HashMap();
        // Maps COL_ constants to data-layer attribute names. COL_SAVED_OVERRIDE_VALUE is never
        // mapped, and an unmapped column makes the getter and setter throw NullPointerException.
        colMap.put(new Integer(COL_NAME),
                   new String(UtilityMethods.TAG_ENV_ENTRY_NAME));

        // the EJB/location column exists only for these model types
        if (modelType == UtilityMethods.CONTEXT_APPLICATION ||
                modelType == UtilityMethods.CONTEXT_EJBMODULE_IN_APP)
            colMap.put(new Integer(COL_EJB),
                       new String(UtilityMethods.TAG_EJB_NAME));
        colMap.put(new Integer(COL_VALUE),
                   new String(UtilityMethods.TAG_ENV_ENTRY_VALUE));
        colMap.put(new Integer(COL_OVERRIDE),
                   new String(DV_ENV_ENTRY_OVERRIDDEN));
        colMap.put(new Integer(COL_OVERRIDE_VALUE),
                   new String(DV_ENV_ENTRY_OVERRIDE_VALUE));
        colMap.put(new Integer(COL_DESCRIPTION),
                   new String(UtilityMethods.TAG_DESCRIPTION));
        colMap.put(new Integer(COL_TYPE),
                   new String(UtilityMethods.TAG_ENV_ENTRY_TYPE));
    }

    public Object getData() {
        return theData;
    }

    public int size() {
        return theList.size();
    }

    public int getModelType() {
        return theData.getInt(DATA_VALUE_CONTEXT);
    }

    public Object getEnvEntryValueAt(int row, int adjustedCol) {
        Integer col = new Integer(adjustedCol);

        // Only the override flag is stored as a boolean. It is returned as Boolean so the table
        // sees that class.
        if (((String) colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDDEN))
            return new Boolean(theList.getBoolean(row,
                                                  DV_ENV_ENTRY_OVERRIDDEN));

        // All others are UI string attributes
        return theList.getUIString(row, (String) colMap.get(col));
    }

    /**
     * Returns true for every mapped column. Setting an override value also records it in
     * savedValues, so unchecking after an edit keeps the edit.
     */
    public boolean setEnvEntryValueAt(Object value, int row, int adjustedCol) {
        Integer col = new Integer(adjustedCol);
        Integer rowObj = new Integer(row);

        if (((String) colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDDEN)) {
            boolean overridden = ( (Boolean) value).booleanValue();
            theList.setBoolean(row, DV_ENV_ENTRY_OVERRIDDEN, overridden);

            // restore any saved previous values
            String oldValue = (String) savedValues.get(rowObj);
            // Runs on both check and uncheck. Example: the override is "5" and the box is
            // unchecked, so "5" is restored, saved and the field cleared. Checking again restores
            // "5".
            if (oldValue == null || oldValue.equals(""))
                setDefaultOverrideValue(value, row);
            else
                theList.setUIString(row, DV_ENV_ENTRY_OVERRIDE_VALUE,
                                    (String) savedValues.get(rowObj));

            // If we're unchecking the override field, save the value but
            // clear the field.
            if (!overridden) {
                savedValues.put(rowObj,
                                theList.getUIString(row,
                                                    DV_ENV_ENTRY_OVERRIDE_VALUE));
                theList.setUIString(row, DV_ENV_ENTRY_OVERRIDE_VALUE, "");
            }

            return true;

        } else {
            // All others are UI-type strings
            theList.setUIString(row, (String) colMap.get(col), (String) value);
            // If we're setting the override value, save it for later use
            if (((String) colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDE_VALUE))
                savedValues.put(rowObj, (String) value);
            return true;
        }
    }

    // if we check the override field, and the
    // override value is empty, then set the override value to
    // be the value's default
    private void setDefaultOverrideValue(Object value, int row) {
        // Type is compared to the class names of String and Boolean. Every other type, Character
        // included, counts as numeric.
        String type = (String) getEnvEntryValueAt(row, COL_TYPE);
        // Only when checking with an empty override value. Numbers default to "0" and Booleans to
        // "false". Going through setEnvEntryValueAt also puts the default into savedValues.
        if ((Boolean) value &&
                type.compareTo(new String().getClass().getName()) != 0 && // STRING
                // BOOLEAN
                type.compareTo(Boolean.TRUE.getClass().getName()) != 0 &&
                ((String) getEnvEntryValueAt(row,
                        COL_OVERRIDE_VALUE)).equals(""))
            setEnvEntryValueAt("0", row, COL_OVERRIDE_VALUE); // NUMERIC
        if ((Boolean) value &&
                type.compareTo(Boolean.TRUE.getClass().getName()) == 0 && // BOOLEAN
                ((String) getEnvEntryValueAt(row,
                        COL_OVERRIDE_VALUE)).equals(""))
            setEnvEntryValueAt(Boolean.FALSE.toString(), row,
                               COL_OVERRIDE_VALUE);
    }

    public void setDirty() {
        theData.setDirty();
    }

}
