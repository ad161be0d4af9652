/*
 * Value-less property that only supplies the automatic key generation editor; getValue always
 * returns null and setValue discards its argument.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$16 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;
    
    WeblogicEjbItem$16(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }
    
    public void setValue(Object value) { }
    public Object getValue() {  return null; }
    /**
     * Each call makes a new editor and gives it owner.cmpDD as its bean.
     */
    public PropertyEditor getPropertyEditor() { return new WeblogicEjbItem$17(this, owner.cmpDD); }
}
