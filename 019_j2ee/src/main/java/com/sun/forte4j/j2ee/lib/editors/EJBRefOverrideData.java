/*
 * Defines the abstract data contract behind the EJB reference table: row count, model context,
 * cell reads and writes by data column, and validity checks. The COL_ constants, 20 through 32,
 * are the data-column ids that EJBRefModel maps table columns onto. isReferencedByDisplayed is
 * true only for CONTEXT_EJBMODULE, and setDirty does nothing unless overridden.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

public abstract class EJBRefOverrideData {


    public static final int COL_EJB_NAME		= 20;
    public static final int COL_EJB_REF_NAME 	= 21;
    public static final int COL_VALUE   	= 22;
    public static final int COL_OVERRIDE	= 23;
    public static final int COL_OVERRIDE_VALUE  = 24;
    public static final int COL_DESCRIPTION	= 25;
    public static final int COL_HOME		= 26;
    public static final int COL_REMOTE		= 27;
    public static final int COL_TYPE		= 28;
    public static final int COL_MODULE  	= 29;
    public static final int COL_LOCAL     	= 30;
    public static final int COL_LOCAL_HOME	= 31;
    public static final int COL_IS_INVALID	= 32;


    public abstract Object getData();
    public abstract int size();
            
    public abstract int getModelType();

    public abstract Object getEJBRefValueAt(int row, int col);

    public abstract String[] getValidEJBRefs(int row);

    /**
     * Returns whether the value was stored; on false EJBRefModel neither marks the data dirty nor
     * fires events.
     */
    public abstract boolean setEJBRefValueAt(Object value, int row, int col);

    public abstract boolean validEJBRef(int row);

    public abstract boolean areAllRefsValid();

    public abstract int getRefType();

    public boolean isReferencedByDisplayed(){
        return (getModelType() == UtilityMethods.CONTEXT_EJBMODULE);
    }
    
    public void setDirty(){}
}
