/*
 * Adapts a DataValueSet to the EJBRefOverrideData interface that the table and panels use. The
 * constructor finds the list of reference rows and builds colMap, which turns logical column
 * constants into the DV tag read or written in each row. Get and set calls go through colMap: the
 * override column is stored as a boolean and every other column as a UI string. Subclasses supply
 * the invalid-flag tag, the valid-list tag and the columns that differ between local and remote
 * references.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.HashMap;
import java.util.Iterator;

/**
 * DataLayer abstract class building on top of DV data.
 */
public abstract class EJBRefAbstractOverrideDVData extends EJBRefOverrideData {
    public static final String DV_CONTEXT = "dv-data-value-context"; // NOT Localized //NOI18N

    public static final String DV_REF_LIST="EJBReferences"; // NOT Localized //NOI18N
    public static final String DV_REF_OVERRIDE="EJBLinkOverride";  // NOT Localized //NOI18N
    public static final String DV_REF_OVERRIDE_VALUE="EJBLinkOverrideValue";  // NOT Localized //NOI18N
    public static final String DV_VALID_REFS="ValidEJBRefs";  // NOT Localized //NOI18N
    public static final String DV_VALID_EJB_REF="dv-valid-ejb-ref"; // NOT Localized //NOI18N

    private DataValueSet theData = null;

    private DataValueList theDVList = null;
    HashMap colMap = null;

    /**
     * Constructor for creating a wrapper around a dataValueSet.
     */
    public EJBRefAbstractOverrideDVData(DataValueSet dvSet) {
        theData = dvSet;

        // If the set has no "EJBReferences" list, the "EJBLocalReferences" list is used instead.
        theDVList = (DataValueList)(dvSet.getDataValue(DV_REF_LIST));
        if (theDVList == null) {
            theDVList = (DataValueList)(dvSet.getDataValue("EJBLocalReferences")); // NOT Localized //NOI18N
            theDVList.dump();
        }

        // The EJB name column is mapped only for the four contexts listed; in any other context
        // that column has no tag.
        colMap = new HashMap();
        // the EJB name column only applies to these model types
        if (getModelType() == UtilityMethods.CONTEXT_APPLICATION 
            || getModelType() == UtilityMethods.CONTEXT_EJBMODULE_IN_APP 
            || getModelType() == UtilityMethods.CONTEXT_WEB_MODULE_IN_APP 
            || getModelType() == UtilityMethods.CONTEXT_EJBMODULE) {
            colMap.put(new Integer(COL_EJB_NAME), new String(UtilityMethods.TAG_EJB_NAME));
        }  
        
        colMap.put(new Integer(COL_EJB_REF_NAME), new String(UtilityMethods.TAG_EJB_REF_NAME));
        colMap.put(new Integer(COL_VALUE), new String(UtilityMethods.TAG_EJB_LINK));
        colMap.put(new Integer(COL_OVERRIDE), 
                   new String(DV_REF_OVERRIDE));
        colMap.put(new Integer(COL_OVERRIDE_VALUE), 
                   new String(DV_REF_OVERRIDE_VALUE));

        // getInvalidString and setColsWhichDifferInLocalAndRemoteRefs are subclass overrides
        // called during this constructor, so they run before any subclass instance fields are set.
        colMap.put(new Integer(COL_IS_INVALID), 
                   new String(getInvalidString()));
            
        colMap.put(new Integer(COL_DESCRIPTION), new String(UtilityMethods.TAG_DESCRIPTION));
            
        setColsWhichDifferInLocalAndRemoteRefs();        
	colMap.put(new Integer(COL_TYPE), 
                   new String(UtilityMethods.TAG_EJB_REF_TYPE));

    }

    abstract String getInvalidString();

    abstract String getInvalidRefString();
    
    abstract void setColsWhichDifferInLocalAndRemoteRefs();
    
    public int getModelType() {
        return theData.getInt(DV_CONTEXT);
    }

    public Object getData() {
        return theData;
    }

    public int size() {
        return theDVList.size();
    }
    
    /**
     * Returns false only for a row outside 0..size()-1, e.g. row 5 when size() is 5; every
     * in-range write returns true.
     */
    public boolean setEJBRefValueAt(Object value, int row, int adjustedCol) {
        if (row < 0 || row >= size()) 
            return false;
        Integer col=new Integer(adjustedCol);
        String colName=(String)colMap.get(col);
        if (colName != null && colName.equals(DV_REF_OVERRIDE)) {
            theDVList.setBoolean(row, DV_REF_OVERRIDE, ((Boolean)value).booleanValue());
            return true;
        } else {
            theDVList.setUIString(row, (String)colMap.get(col), (String)value);

            // Writing an override value clears the row's invalid flag if it was set, so
            // validEJBRef then reports that row as valid.
            if (((String)colMap.get(col)).equals(DV_REF_OVERRIDE_VALUE) 
                && theDVList.getBoolean(row, getInvalidString())) {
                // a new override value clears the invalid flag
                theDVList.setBoolean(row, getInvalidString(), false);
            }
        }
        return true;
    }

    public boolean validEJBRef(int row) {
        return !theDVList.getBoolean(row, getInvalidString());
    }
    
    /**
     * Returns null for an out-of-range row; the override column comes back as a Boolean, and every
     * other mapped column as a UI string.
     */
    public Object getEJBRefValueAt(int row, int adjustedCol) {
        if (row < 0 || row >= size()) 
            return null;
        Object val=null;
        Integer col=new Integer(adjustedCol);

        if (LogFlags.debug) {
        LogFlags.lgr.putLine(7,LogFlags.module,LogFlags.DBG_UI,1,"EJBRefOverrideDVData::getEJBRefValueAt()"+(String)colMap.get(col)+",  col = "+ col + ", colMap.size() = " + colMap.size()); //NOI18N
        }
        if (((String)colMap.get(col)).equals(DV_REF_OVERRIDE)) {
            return new Boolean(theDVList.getBoolean(row, DV_REF_OVERRIDE));
        } else {
            return theDVList.getUIString(row, (String)colMap.get(col));
        }
    }

    /**
     * Reads the nested list stored in this row under getInvalidRefString() and collects each
     * entry's DV_VALID_EJB_REF string; an empty list gives a zero-length array.
     */
    public String[] getValidEJBRefs(int row) {
        DataValueList validRefs 
            = (DataValueList) ((DataValueSet)theDVList.getDataValue(row)).
            getDataValue(getInvalidRefString());
        String [] validRefArray = new String[validRefs.size()];
        for (int i = 0; i < validRefs.size(); i++) {
	    validRefArray[i] = validRefs.getUIString(i, DV_VALID_EJB_REF);
	}
	return validRefArray;
    }

    /**
     * True for every context except CONTEXT_WEBMODULE and CONTEXT_APPCLIENT.
     */
    public boolean isReferencedByDisplayed() {
        int type = getModelType();
        if (type != UtilityMethods.CONTEXT_WEBMODULE && type != UtilityMethods.CONTEXT_APPCLIENT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first row whose invalid flag is set; an empty list counts as all valid.
     */
    public boolean areAllRefsValid() {
        Iterator it = theDVList.iterator();
        while (it.hasNext()) {
            if (((DataValueSet)it.next()).getBoolean(getInvalidString())) {
                return false;
            }
        }
        return true;
    }

    public abstract int getRefType();

    /**
     * Marks the underlying data as dirty.
     */
    public void setDirty() {
        theData.setDirty();
    }
}
