/*
 * Supplies a pool editor bound to the item's bean descriptor, through a property that keeps no
 * value of its own.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$48 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$48(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
    }

    /**
     * Writes are ignored; changes reach the descriptor through the editor.
     */
    public void setValue(Object obj) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$49(this, this.ejbItem.beanDescriptor);
    }

}
