/*
 * Read-write property-sheet entry for the provider URL of a message-driven bean descriptor, shown
 * as an empty string when unset.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$45 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$45(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description, MessageDrivenDescriptor desc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.desc = desc;
    }

    public Object getValue() {
        Object value = desc.getProviderUrl();
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(Object val) {
        // The value is stored without validation, and the cast lets null through. A non-String
        // value fails with ClassCastException.
        desc.setProviderUrl((String)val);
    }
}
