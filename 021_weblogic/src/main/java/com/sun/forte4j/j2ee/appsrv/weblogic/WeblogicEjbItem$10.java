/*
 * Text-and-tags editor for the CMP table name, reached through the WeblogicEjbItem$9 parent's
 * owner. It reads and writes owner.cmpDD directly and offers the tables of the currently selected
 * schema as choices.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$10 extends WeblogicPropertyEditor {
    private final WeblogicEjbItem$9 parent;
    
    WeblogicEjbItem$10(WeblogicEjbItem$9 parent, BaseBean bean) {
        super(bean); this.parent = parent;
    }
    
    public boolean supportCustomEditor() { return false; }
    public boolean isPaintable() { return false; }
    
    public String getAsText() { 
        String value = parent.owner.cmpDD.getTableName(); 
        // A null table name is shown as the localized unmapped label instead of a blank field.
        return value == null ? WeblogicEjbItem.bundle.getString("TXT_Unmapped") : value;
    }
    
    public void setAsText(String text) throws IllegalArgumentException { 
        parent.owner.cmpDD.setTableName(text);
    }
    
    public boolean supportsCustomEditor() { return false; }
    
    public String[] getTags() { 
        // With no schema, null tags leave a free-text field; otherwise there is one tag per table,
        // in the schema's order, holding the table's short name.
        if (parent.owner.theSchema != null) {
            TableElement [] tables = parent.owner.theSchema.getTables();
            String [] tags = new String[tables.length];
            for (int i = 0; i < tables.length; i++)
                tags[i] = tables[i].getName().getName();
            return tags;
        } else return null;
    }
}
