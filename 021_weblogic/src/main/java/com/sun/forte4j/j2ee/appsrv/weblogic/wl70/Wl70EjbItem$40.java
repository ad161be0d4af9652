/*
 * Node property for the destination JNDI name of the message-driven descriptor supplied at
 * construction. A null name reads as an empty string, and writes store the given string as it is.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$40 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;

    private final MessageDrivenDescriptor desc;

    Wl70EjbItem$40(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description,
        final MessageDrivenDescriptor desc) {
        super(name, type, displayName, description);
        this.outer = outer;
        this.desc = desc;
    }

    public Object getValue() {
        Object value = desc.getDestinationJndiName();
        return (value == null) ? "" : value;
    }

    public void setValue(Object val) {
        desc.setDestinationJndiName((String)val);
    }
}
