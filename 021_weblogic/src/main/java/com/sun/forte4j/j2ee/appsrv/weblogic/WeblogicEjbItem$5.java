/*
 * Property row for the run-as identity principal. It reads through ejbItem.ejbDD on every call, so
 * it follows whatever descriptor that field holds.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$5 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$5(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    public Object getValue() {
        Object value = ejbItem.ejbDD.getRunAsIdentityPrincipal();
        // An unset principal is shown as an empty string, not null.
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(Object val) {
        ejbItem.ejbDD.setRunAsIdentityPrincipal((String)val);
    }
}
