/*
 * Value-less property whose only job is to supply the delay-database-insert editor; getValue
 * returns null and setValue does nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$14 extends PropertySupport.ReadWrite {
    final WeblogicEjbItem owner;
    
    WeblogicEjbItem$14(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }
    
    public Object getValue() {  return null; }
    public void setValue(Object val) { }
    /**
     * The editor is bound to owner.cmpDD and reads the current choice from there, not from this
     * property.
     */
    public PropertyEditor getPropertyEditor() { return new WeblogicEjbItem$15(this, owner.cmpDD); }
}
