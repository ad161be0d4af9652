/*
 * Placeholder node property that returns null and ignores writes. It supplies an editor for the
 * stateful session clustering settings stored on the item's bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$35 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;

    Wl70EjbItem$35(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
    }
    
    public void setValue(Object value) {}

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$36(this, outer.beanDescriptor);
    }
                                    
}
