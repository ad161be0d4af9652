/*
 * Read-write node property for the CMP field groups. The value is handled entirely by its editor:
 * getValue returns null and setValue ignores its argument.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

class Wl70EjbItem$20 extends PropertySupport.ReadWrite {
    final EjbStandardData.EntityEjb ejb;
    final Wl70EjbItem item;
    
    Wl70EjbItem$20(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description, final EjbStandardData.EntityEjb ejb) {
        super(name, type, displayName, description);
        this.item = item;
        this.ejb = ejb;
    }
    
    public void setValue(Object value) {
    }
    
    public Object getValue() {
        return null;
    }
    
    public PropertyEditor getPropertyEditor() {
        // Each call builds a new Wl70EjbItem$21 and passes this property, so the editor reaches
        // item and ejb through it.
        return new Wl70EjbItem$21(this, item.cmpDD);
    }
}
