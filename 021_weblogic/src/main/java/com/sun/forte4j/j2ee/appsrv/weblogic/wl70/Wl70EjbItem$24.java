/*
 * Read-write node property for entity clustering in the bean descriptor. Its value lives in the
 * editor, so getValue returns null and setValue does nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$24 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem item;
    
    Wl70EjbItem$24(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description) {
        super(name, type, displayName, description);
        this.item = item;
    }
    
    public void setValue(Object value) {
    }
    
    public Object getValue() {
        return null;
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor is built over item.beanDescriptor rather than cmpDD, so clustering settings
        // go into the descriptor.
        return new Wl70EjbItem$25(this, item.beanDescriptor);
    }
}
