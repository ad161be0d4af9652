/*
 * Editable property for the local JNDI name in owner.ejbDD, read and written on each call without
 * a cached copy.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$2 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItem$2(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }

    public Object getValue() {
        Object value = owner.ejbDD.getLocalJndiName();
        // A null local name is shown as an empty string; setValue stores the given string as is.
        return value == null ? "" : value;
    }

    public void setValue(Object val) {
        owner.ejbDD.setLocalJndiName((String)val);
    }
}
