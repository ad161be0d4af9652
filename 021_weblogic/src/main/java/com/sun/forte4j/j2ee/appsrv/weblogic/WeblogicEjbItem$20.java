/*
 * Value-less property that carries owner and the entity bean to the field-group editor; getValue
 * always returns null and setValue ignores its argument.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$20 extends PropertySupport.ReadWrite {
    final WeblogicEjbItem owner;
    final EjbStandardData.EntityEjb ejb;
    
    WeblogicEjbItem$20(WeblogicEjbItem owner, String name, Class type, String displayName, String description, EjbStandardData.EntityEjb ejb) {
        super(name, type, displayName, description); this.owner = owner; this.ejb = ejb;
    }
    
    public void setValue(Object value) { }
    public Object getValue() {  return null; }
    /**
     * A new editor is made on each call and bound to owner.cmpDD, where its panel edits the field
     * groups.
     */
    public PropertyEditor getPropertyEditor() { return new WeblogicEjbItem$21(this, owner.cmpDD); }
}
