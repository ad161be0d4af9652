/*
 * Adapts a DataValueSet descriptor to the EJBSecurityRoleData table API. The constructor pulls a
 * role list and a role-reference list out of the set. It also builds two maps from UI column
 * numbers to the keys that each row's DataValueSet is read and written with. Cell get and set
 * methods look the column up in the matching map and call getUIString or setUIString on that row.
 * A reference is linked to a role by storing the role name under EQUIVALENT_TO, so counting or
 * clearing links is a scan of the reference list. setValue swaps in a new set and reads both lists
 * again from it.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.security.KeyStoreException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.openide.util.NbBundle;

/**
  * DD Version 2 impl of EJBSecurityRoleData interface
  */

public class EJBSecurityRoleDVData extends EJBSecurityRoleData
{
     /**
      * Static vars following DVData format
      */
     public static final  String DATA_VALUE_CONTEXT = "dv-data-value-context";
     /**
      * Keys passed to theData.getDataValue to fetch the role list and the reference list.
      */
     public static final  String ROLE_LIST = "SecurityRoleList";
     public static final  String REF_LIST = "SecurityRoleRefList";
     /**
      * Keys inside each reference row; EQUIVALENT_TO holds the linked role name, and
      * getUnlinkedCount treats null there as unlinked.
      */
     public static final  String REF_ROLE_NAME = "ref-role-name";
     public static final  String REF_DESCRIPTION = "ref-description";
     public static final  String  REFERENCED_BY = "dv-referenced-by";
     public static final  String  EQUIVALENT_TO = "dv-equivalent-to";

     /**
      * theData is the whole descriptor set. roleList and refList are read from it in the
      * constructor and again in setValue.
      */
     DataValueSet theData;
     DataValueList roleList;
     DataValueList refList;

     /**
      * Each map goes from an Integer UI column to a row key; a column missing from a map gives a
      * null key to getUIString or setUIString.
      */
     HashMap roleMap;
     HashMap refMap;

     /**
      * Start with template in DD
      */
     public EJBSecurityRoleDVData(DataValueSet dataLayer)
     {
          theData = dataLayer;

          // Both entries must be DataValueLists, or the cast throws ClassCastException.
          roleList = (DataValueList)theData.getDataValue(ROLE_LIST);
          refList = (DataValueList)theData.getDataValue(REF_LIST);

          refMap = new HashMap();

          // The reference and role tables reuse column numbers (COL_CONTAINER and COL_ROLE_NAME
          // are both 0), so each table needs its own map.
          refMap.put(new Integer(COL_CONTAINER), new String(REFERENCED_BY));
          refMap.put(new Integer(COL_ROLE_REF), new String(REF_ROLE_NAME));
          refMap.put(new Integer(COL_LINK_ROLE_NAME), new String(EQUIVALENT_TO));
          refMap.put(new Integer(COL_REF_DESC), new String(REF_DESCRIPTION));

          roleMap = new HashMap();

          roleMap.put(new Integer(COL_ROLE_NAME), new String(UtilityMethods.TAG_ROLE_NAME));
          roleMap.put(new Integer(COL_ROLE_DESC), new String(UtilityMethods.TAG_DESCRIPTION));
     }

     /**
      * Return a copy of this data object
      */
     public EJBSecurityRoleData getClone()
     {
          // The wrapper is built over the cloned set, so its lists and maps are rebuilt from the
          // clone rather than shared with this object.
          return new EJBSecurityRoleDVData((DataValueSet)theData.clone());
     }

     /**
      * Return the data value context of the model
      */
     public int getModelType()
     {
          // Reads an int stored in the set under DATA_VALUE_CONTEXT.
          return theData.getInt(DATA_VALUE_CONTEXT);
     }

    /**
      * return the value of the property
      *
      */
     public Object getPropertyValue()
     {
          return theData;
     }

     /**
      * Count the refs linked to the given role, optionally clearing those links
      */
     public int getRefToRoleCount(String roleName, boolean nullifyLinks)
     {
          // A reference matches when roleName equals its EQUIVALENT_TO value; with nullifyLinks
          // the link is set to null, so getUnlinkedCount then counts it. Example: links "admin",
          // "admin", "user" give 2 for "admin".
          int refCount = 0;
          DataValueSet ref;


          Iterator it = refList.iterator();
          while(it.hasNext())
          {
               ref = (DataValueSet)it.next();
               if(roleName.equals(ref.getString(EQUIVALENT_TO)))
               {
                    refCount++;
                    if(nullifyLinks)
                         ref.setString(EQUIVALENT_TO, null);
               }
          }
          return refCount;
     }

     public Object getRoleRefValueAt(int row, int uiCol)
     {
          // An empty reference list gives null for any row; otherwise row must be a valid index.
          if(refList.size() == 0)
          {
               return null;
          }
          DataValueSet ref;
          Integer col = new Integer(uiCol);

          ref = (DataValueSet)refList.getDataValue(row);
          return ref.getUIString((String)refMap.get(col));
     }

     public Object getRoleValueAt(int row, int uiCol)
     {
          DataValueSet role;
          Integer col = new Integer(uiCol);

          role = (DataValueSet)roleList.getDataValue(row);
          return role.getUIString((String)roleMap.get(col));
     }

     /**
      * Return a List of role names.
      *
      */
     public List getRoles()
     {
          // Role names are returned in list order, read through getUIString.
          DataValueSet role;
          ArrayList list = new ArrayList();

          Iterator it = roleList.iterator();
          while(it.hasNext())
          {
               role = (DataValueSet)it.next();
               list.add(role.getUIString(UtilityMethods.TAG_ROLE_NAME));
          }
          return list;

     }

     /**
      * Count the refs not linked to any role
      */
     public int getUnlinkedCount()
     {
          DataValueSet ref;
          int unlinked = 0;

          Iterator it = refList.iterator();
          while(it.hasNext())
          {
               ref = (DataValueSet)it.next();
               if(ref.getString(EQUIVALENT_TO) == null)
                    unlinked++;
          }

          return unlinked;
     }

     /**
      * Rejects a name that exactly matches an existing one (compareTo, case-sensitive) with a
      * KeyStoreException carrying the localized MSG_DuplicateRoleName text. Otherwise it appends
      * the role and returns its index, or -1 if the scan does not find it.
      */
     public int putRole(String name, String description) throws  KeyStoreException

     {
          DataValueSet role;
          String strName;
          int i;

          Iterator it = roleList.iterator();
          while(it.hasNext())
          {
               role = (DataValueSet)it.next();
               strName =role.getString(UtilityMethods.TAG_ROLE_NAME);
               if(strName.compareTo(name) == 0)
               {
                    MessageFormat mf = new MessageFormat(NbBundle.getMessage(getClass(), "MSG_DuplicateRoleName"));
                    String msg = mf.format(new Object [] {name});

                    throw new KeyStoreException(msg);
               }               
          }

          // addDataValue returns the new element, which is filled in place.
          role = (DataValueSet)roleList.addDataValue();

          role.setUIString(UtilityMethods.TAG_ROLE_NAME, name);
          role.setUIString(UtilityMethods.TAG_DESCRIPTION, description);

          // The index is found by scanning again because addDataValue returns the element, not its
          // position.
          for(i = 0; i < roleList.size(); i++)
          {
               if(roleList.getString(i, UtilityMethods.TAG_ROLE_NAME).compareTo(name)== 0)
                    return i;
          }

          return -1;
     }

     public void removeRole(int row)
     {
               // References linked to the removed role keep their EQUIVALENT_TO value;
               // getRefToRoleCount with nullifyLinks true is the method here that clears such
               // links.
               roleList.removeDataValue(row);
     }

     public int roleRefsSize()
     {
          return refList.size();
     }

     public int rolesSize()
     {
          return roleList.size();
     }

     public boolean setRoleRefValueAt(Object value, int row, int uiCol)
     {
          DataValueSet ref;
          Integer col = new Integer(uiCol);

          ref = (DataValueSet)refList.getDataValue(row);
          // value must be a String or the cast fails; the method returns true in every case.
          ref.setUIString((String)refMap.get(col), (String)value);
          return true;
     }

     public boolean setRoleValueAt(Object value, int row, int uiCol)
     {
          DataValueSet role;
          Integer col = new Integer(uiCol);

          role = (DataValueSet)roleList.getDataValue(row);
          role.setUIString((String)roleMap.get(col), (String)value);

          return true;
     }

     public void setValue(Object object)
     {
          // theData is replaced here, and the role and ref lists are read again from it.
          theData = (DataValueSet) object;
          // Reread so that every get and set method works on the new set.
          roleList = (DataValueList)theData.getDataValue(ROLE_LIST);
          refList = (DataValueList)theData.getDataValue(REF_LIST);
          if(LogFlags.debug)
          {
               DataValueSet role;

               // A local copy of the list, read again only for the debug log; it shadows the
               // field.
               DataValueList roleList = (DataValueList)theData.getDataValue(ROLE_LIST);

               ArrayList list = new ArrayList();

               Iterator it = roleList.iterator();
               while(it.hasNext())
               {
                    role = (DataValueSet)it.next();
                    list.add(role.getUIString(UtilityMethods.TAG_ROLE_NAME));
               }

               LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1, "EJBSecurityRoleDVData::setValue() theData " + list);
          }
     }

         /**
          * No run-as data is held in this model, so both answers are fixed: null here and false
          * below.
          */
         public ArrayList getEjbNameForRunasIdentity(String roleName){
        return null;}

         public boolean roleHasMethodPermissions(String roleName){
        return false;}
}
