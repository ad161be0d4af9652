/*
 * Value-less property: it reads as null and ignores writes, so every change goes through the
 * custom editor returned by getPropertyEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
* Pool settings
*/          

class WeblogicEjbItem$47 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$47(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    public Object getValue() {
        return null;                                  
    }     

    public void setValue(Object value) {
    }             

    public PropertyEditor getPropertyEditor() {
        // The editor gets this property as its owner and the item's bean descriptor as the bean it
        // edits.
        return new WeblogicEjbItem$48(this, ejbItem.beanDescriptor);
    }
}
