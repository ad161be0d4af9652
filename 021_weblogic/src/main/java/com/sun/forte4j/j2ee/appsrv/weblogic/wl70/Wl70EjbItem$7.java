/*
 * Edits CMP query settings: reads return a clone made by the item, writes copy just the
 * WeblogicQuery entries of the edited bean into the item's cmpDD, and CmpSqlEditor provides the
 * UI.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$7 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$7(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
    }

    public Object getValue() {
        // Handing out a clone keeps editor changes off cmpDD until setValue runs.
        return this.ejbItem.cloneWeblogicRdbmsBeanWithWeblogicQuery();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(value instanceof WeblogicRdbmsBean)) {
            throw new IllegalArgumentException();
        }
        try {
            this.ejbItem.cmpDD.setWeblogicQuery(((WeblogicRdbmsBean) value).getWeblogicQuery());
        } catch (Exception e) {
            // Failures surface as a bare IllegalArgumentException without the original cause.
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new CmpSqlEditor(this.ejbItem);
    }
}
