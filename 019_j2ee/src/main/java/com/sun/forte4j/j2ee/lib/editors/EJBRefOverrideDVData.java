/*
 * Remote-reference data layer over a DataValueSet: it names the DataValue keys used for the
 * invalid flag and the valid reference list, reports REMOTE_REF, and binds the home and remote
 * columns to the home and remote tags in colMap.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

public class EJBRefOverrideDVData extends EJBRefAbstractOverrideDVData {

    public static final String  DV_REF_IS_INVALID        = "EJBReferenceIsInvalid";
    public static final String  DV_VALID_REFS_FOR_ROW    = "ValidEJBRefList";

    String getInvalidString() {
        return DV_REF_IS_INVALID;
    }

    String getInvalidRefString() {
        return DV_VALID_REFS_FOR_ROW;
    }

    public EJBRefOverrideDVData(DataValueSet dvSet){
        super(dvSet);        
    }

    public int getRefType() {
        return UtilityMethods.REMOTE_REF;
    }

    void setColsWhichDifferInLocalAndRemoteRefs() {
        colMap.put(new Integer(COL_HOME), new String(UtilityMethods.TAG_HOME));
        colMap.put(new Integer(COL_REMOTE), new String(UtilityMethods.TAG_REMOTE));    
    }
}
