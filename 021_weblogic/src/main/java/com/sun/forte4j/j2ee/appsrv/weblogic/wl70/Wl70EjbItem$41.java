/*
 * Placeholder node property that is null on read and ignores writes. It supplies the transaction
 * isolation editor bound to the item's EJB jar descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$41 extends PropertySupport.ReadWrite {

    /**
     * Package-visible so that the editor can reach the item's EJB jar and deployment descriptor
     * through it.
     */
    final Wl70EjbItem outer;

    Wl70EjbItem$41(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object val) {}

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$42(this, outer.ejbJar);
    }
                                    
}
