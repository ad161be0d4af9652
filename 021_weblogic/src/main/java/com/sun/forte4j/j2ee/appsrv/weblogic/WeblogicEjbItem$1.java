/*
 * Exposes the JNDI name held in owner.ejbDD as an editable node property, reading and writing the
 * descriptor on every call instead of keeping a copy.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$1 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItem$1(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }

    public Object getValue() {
        Object value = owner.ejbDD.getJndiName();
        // A null name is shown as an empty string, so the sheet never receives null from this
        // getter.
        return value == null ? "" : value;
    }

    public void setValue(Object val) {
        owner.ejbDD.setJndiName((String)val);
    }
}
