/*
 * Exposes the enterprise bean's run-as identity principal as a string property backed directly by
 * the item's ejbDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$5 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$5(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
    }

    public Object getValue() {
        Object obj = this.ejbItem.ejbDD.getRunAsIdentityPrincipal();
        // Null reads as an empty string, so the sheet shows a blank entry.
        return obj == null ? "" : obj;
    }

    public void setValue(Object value) {
        this.ejbItem.ejbDD.setRunAsIdentityPrincipal((String) value);
    }
}
