/*
 * Editor for the delay-database-insert setting. It reads and writes cmpDD's
 * DelayDatabaseInsertUntil value directly, with no custom editor and no painting. getTags gives
 * three fixed choices so the sheet can show a pick list.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$15 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$14 parent;
    
    Wl70EjbItem$15(final Wl70EjbItem$14 parent, BaseBean bean) {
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
        // The value is returned unchanged, so the text can be null when nothing is set.
        return parent.item.cmpDD.getDelayDatabaseInsertUntil();
    }
    
    public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
        // Any text is stored as given; it is not checked against the tags.
        parent.item.cmpDD.setDelayDatabaseInsertUntil(text);
    }
    
    public boolean supportsCustomEditor() {
        return false;
    }
    
    public String[] getTags() {
        // The list is fixed; its order is the order the choices are offered in.
        return new String[]{"ejbPostCreate", "ejbCreate", "commit"}; // NOI18N
    }
}
