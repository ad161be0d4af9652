/*
 * Editable property for the CMP data source name, read from and written straight to owner.cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$13 extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    WeblogicEjbItem$13(WeblogicEjbItem owner, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description); this.owner = owner;
    }

    public Object getValue() {
        Object value = owner.cmpDD.getDataSourceName();
        // Null shows as an empty string. setValue stores the string it is given as is, including
        // an empty one.
        return value == null ? "" : value;
    }

    public void setValue(Object val) {
        owner.cmpDD.setDataSourceName((String)val);
    }
}
