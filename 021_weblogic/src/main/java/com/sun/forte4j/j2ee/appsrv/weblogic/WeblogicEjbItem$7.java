/*
 * Property for the CMP bean's queries, edited through CmpSqlEditor. A read returns the result of
 * ejbItem.cloneWeblogicRdbmsBeanWithWeblogicQuery(). A write takes a WeblogicRdbmsBean and copies
 * only its WeblogicQuery entries into cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CmpSqlEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$7 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$7(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    public Object getValue() {
        return ejbItem.cloneWeblogicRdbmsBeanWithWeblogicQuery();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Anything other than a WeblogicRdbmsBean, null included, is refused with
        // IllegalArgumentException.
        if (val instanceof WeblogicRdbmsBean) {
            try {
                ejbItem.cmpDD.setWeblogicQuery(((WeblogicRdbmsBean)val).getWeblogicQuery());
            } catch (Exception exc) {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new CmpSqlEditor(ejbItem);
    }
}
