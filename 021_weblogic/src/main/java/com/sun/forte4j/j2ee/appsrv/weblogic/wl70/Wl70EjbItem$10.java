/*
 * Property editor for the CMP table name. It reads the name from the item's table map and lists
 * the current schema's tables as choices. A chosen name is written back by replacing the table map
 * in cmpDD with an edited copy. When there is no table map, or the map has no name, the text shows
 * the localized unmapped label.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$10 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$9 parent;
    
    Wl70EjbItem$10(final Wl70EjbItem$9 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public boolean supportCustomEditor() {
        return false;
    }
    
    public boolean isPaintable() {
        return false;
    }
    
    public java.lang.String getAsText() {
        // myTableMap may return null, so the name lookup is guarded before the null check below.
        TableMap tm = parent.item.myTableMap();
        String value = tm == null ?
            null : tm.getTableName();
        
        if (null == value)
            return Wl70EjbItem.bundle.getString("TXT_Unmapped"); // NOI18N
        else
            return value;
    }
    
    public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
        TableMap tm = parent.item.myTableMap();
        // The edit goes to a clone or to a new map, never to the live one. That copy is then added
        // after setTableMap(null), so the stored map is touched only through cmpDD's setters.
        if (tm == null)
            tm = new TableMap();
        else
            tm = (TableMap)tm.clone();
        tm.setTableName(text);
        // Clearing must come before addTableMap; otherwise the edited copy would be added next to
        // the existing entry.
        parent.item.cmpDD.setTableMap(null);
        parent.item.cmpDD.addTableMap(tm);
    }
    
    public boolean supportsCustomEditor() {
        return false;
    }
    
    /**
     * Without a schema this returns null, so no choice list is offered.
     */
    public String[] getTags() {
        if (parent.item.theSchema != null) {
            TableElement[] tables = parent.item.theSchema.getTables();
            String [] tags = new String[tables.length];
            // There is one tag per table, in the schema's order; a schema with three tables gives
            // a three-element array of getName().getName() strings.
            for (int i=0; i< tables.length; i++) {
                tags[i] = tables[i].getName().getName();
            }
            return tags;
        }
        return null;
    }
    
}
