/*
 * Read-write node property for when database inserts are delayed. Its value is handled entirely by
 * its editor, so getValue returns null and setValue does nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$14 extends PropertySupport.ReadWrite {
    final Wl70EjbItem item;
    
    Wl70EjbItem$14(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description) {
        super(name, type, displayName, description);
        this.item = item;
    }
    
    public Object getValue() {
        return null;
    }
    
    public void setValue(Object val) {
    }
    
    public PropertyEditor getPropertyEditor() {
        // Each call builds a new Wl70EjbItem$15, which reads and writes cmpDD through item.
        return new Wl70EjbItem$15(this, item.cmpDD);
    }
}
