/*
 * Exposes the ejb jar's transaction isolation entries as an array-valued property edited through
 * TransactionLevelEditor; reads and writes go straight to the item's ejbJar.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.TransactionLevelEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.ErrorManager;
import org.openide.nodes.PropertySupport;

class Wl70EjbItem$8 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$8(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
    }

    public Object getValue() {
        return this.ejbItem.ejbJar.getTransactionIsolation();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only a TransactionIsolation array is accepted; anything else, null included, is refused
        // before the descriptor is touched.
        if (!(value instanceof TransactionIsolation[])) {
            throw new IllegalArgumentException();
        }
        try {
            this.ejbItem.ejbJar.setTransactionIsolation((TransactionIsolation[]) value);
        } catch (Exception e) {
            // The failure goes to the IDE's error manager first, because the
            // IllegalArgumentException thrown next carries no cause.
            ErrorManager.getDefault().notify(1, e);
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new TransactionLevelEditor(this.ejbItem);
    }
}
