/*
 * Value-less property that supplies the entity cache editor. Unlike the CMP properties, it hands
 * over owner.beanDescriptor rather than owner.cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$22 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;
    
    WeblogicEjbItem$22(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }

    public void setValue(Object value) { }
    /**
     * With a null value and an ignored set, every change goes through the editor's panel.
     */
    public Object getValue() {  return null; }
    public PropertyEditor getPropertyEditor() { return new WeblogicEjbItem$23(this, owner.beanDescriptor); }
}
