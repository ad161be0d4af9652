/*
 * Choice editor for the CMP delay-database-insert setting. It reads and writes the value as text
 * on owner.cmpDD through the WeblogicEjbItem$14 parent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$15 extends WeblogicPropertyEditor {
    private final WeblogicEjbItem$14 parent;
    
    WeblogicEjbItem$15(WeblogicEjbItem$14 parent, BaseBean bean) {
        super(bean); this.parent = parent;
    }
    
    public boolean supportCustomEditor() { return false; }
    public boolean isPaintable() { return false; }
    
    public java.lang.String getAsText() { 
        // Returned as stored, so an unset value reaches the sheet as null.
        return parent.owner.cmpDD.getDelayDatabaseInsertUntil();
    }
    
    public void setAsText(String text) throws IllegalArgumentException { 
        parent.owner.cmpDD.setDelayDatabaseInsertUntil(text);
    }
    
    public boolean supportsCustomEditor() { return false; }
    
    public java.lang.String[] getTags() { 
        // A fixed list of the two create-phase method names the sheet offers. setAsText does not
        // check typed text against them.
        String [] tags = new String[2];
        tags[0] = "ejbPostCreate";
        tags[1] = "ejbCreate";
        return tags;
    }
}
