package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

/**
 * Local Reference override
 */
public class EJBLocalRefOverrideDVData extends EJBRefAbstractOverrideDVData {
    
    
    public static final String DV_LOCAL_REF_IS_INVALID="EJBLocalReferenceIsInvalid"; //NOI18N
    public static final String DV_VALID_LOCAL_REFS_FOR_ROW="ValidEJBLocalRefList"; //NOI18N
    
    
    /**
     * Local refs keep their invalid flag and per-row valid-ref list under their own DV keys.
     */
    String getInvalidString() {
        return DV_LOCAL_REF_IS_INVALID;
    }

    String getInvalidRefString() {
        return DV_VALID_LOCAL_REFS_FOR_ROW;
    } 
    

    
    /**
     * Constructor for creating a wrapper around a dataValueSet.
     */
    public EJBLocalRefOverrideDVData(DataValueSet dvSet) {
        super(dvSet);
    }

    /**
     * The override panel passes this value to EJBReferenceDetailPanel.
     */
    public int getRefType() {
        return UtilityMethods.LOCAL_REF;
    }

    /**
     * Populates the colMap with the different tags on Local and Remote EJB reference DVs
     */
    void setColsWhichDifferInLocalAndRemoteRefs() {
        // Columns 30 and 31 map to the local interface and local home tags. This runs from the
        // base constructor, before this class's fields are initialized.
        colMap.put(new Integer(COL_LOCAL), new String(UtilityMethods.TAG_LOCAL));
	colMap.put(new Integer(COL_LOCAL_HOME), new String(UtilityMethods.TAG_LOCAL_HOME));
    }
}
