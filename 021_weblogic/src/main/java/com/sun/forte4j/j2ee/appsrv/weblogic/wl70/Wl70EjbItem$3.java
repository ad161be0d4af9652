/*
 * Node property for the enable-call-by-reference setting on the item's deployment descriptor bean.
 * Values pass through as strings unchanged, and editing goes through a true/false editor bound to
 * the same bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$3 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;
    Wl70EjbItem$3(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
    }

    public Object getValue() {
        return outer.ejbDD.getEnableCallByReference();
    }

    public void setValue(Object val) {
        outer.ejbDD.setEnableCallByReference((String) val);
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$4(this, outer.ejbDD);
    }
}
