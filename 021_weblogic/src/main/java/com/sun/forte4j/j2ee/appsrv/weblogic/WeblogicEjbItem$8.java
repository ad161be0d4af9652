/*
 * Property for the bean's transaction isolation settings, read and written as a
 * TransactionIsolation array on ejbItem.dd. It is edited through TransactionLevelEditor, which
 * receives the whole item instead of a single descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TransactionLevelEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$8 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$8(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    public Object getValue() {
        return ejbItem.dd.getTransactionIsolation();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // instanceof rejects null and every other array type. A zero-length TransactionIsolation[]
        // passes and goes to the setter.
        if (val instanceof TransactionIsolation[]) {
            try {
                ejbItem.dd.setTransactionIsolation((TransactionIsolation[])val);
            } catch (Exception exc) {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new TransactionLevelEditor(ejbItem);
    }

}
