/*
 * Abstract contract for editing two tables by row and UI column: security roles and role
 * references that may link to a role by name. The COL_ constants name the columns. Implementations
 * supply the storage, cloning, and link counting.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;

public abstract class EJBSecurityRoleData
{
    /**
     * Reference table columns 0 to 3.
     */
    public static final int COL_CONTAINER = 0;
    public static final int COL_ROLE_REF = 1;
    public static final int COL_LINK_ROLE_NAME = 2;
    public static final int COL_REF_DESC = 3;

    /**
     * Role table columns; these numbers overlap the reference columns, so the method called
     * decides which table is meant.
     */
    public static final int COL_ROLE_NAME = 0;
    public static final int COL_ROLE_DESC = 1;

    public abstract Object getPropertyValue();
    public abstract void setValue(Object object);
    public abstract EJBSecurityRoleData getClone();
    public abstract int getModelType();

    public abstract Object getRoleRefValueAt(int row, int uiCol);
    public abstract boolean setRoleRefValueAt(Object value, int row, int uiCol);
    public abstract int roleRefsSize();
    public abstract int getUnlinkedCount();
    public abstract Object getRoleValueAt(int row, int uiCol);
    public abstract boolean setRoleValueAt(Object value, int row, int uiCol);
    public abstract int rolesSize();
    public abstract List getRoles();
    public abstract int putRole(String name, String description) throws  KeyStoreException ;
    public abstract void removeRole(int row);

    public abstract int getRefToRoleCount(String roleName, boolean nullifyLinks);

    public abstract ArrayList getEjbNameForRunasIdentity(String roleName);
    public abstract boolean roleHasMethodPermissions(String roleName); 
}
