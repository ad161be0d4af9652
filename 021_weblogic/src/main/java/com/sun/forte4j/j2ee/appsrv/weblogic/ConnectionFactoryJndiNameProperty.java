/*
 * Backs a sheet property with the connection-factory-jndi-name of the message-driven descriptor
 * given at construction. Values move straight between the sheet and that descriptor, with no
 * editor of its own.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's connection-factory-jndi-name for message-driven beans.
 *
 * @see WeblogicEjbItem
 * @see MessageDrivenDescriptor
 */
class ConnectionFactoryJndiNameProperty extends PropertySupport.ReadWrite {

    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem ejbItem;
    
    /** Creates new ConnectionFactoryJndiNameProperty */
    ConnectionFactoryJndiNameProperty(WeblogicEjbItem ejbItem,
				String name,
				Class type,
				String displayName,
				String description,
				MessageDrivenDescriptor desc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
	this.desc = desc;
    }
    
    /**
     * @see PropertySupport
     */
    public Object getValue () {
        Object value = desc.getConnectionFactoryJndiName();
        // A missing name shows as an empty string, so the sheet never receives null; an unset
        // element reads as "".
        return value == null ? "" : value;
    }

    /**
     * @see PropertySupport
     */
    public void setValue (Object val) {
        // There is no reverse mapping: an empty string typed in is stored as an empty string, not
        // cleared to null. The cast accepts only a String or null.
        desc.setConnectionFactoryJndiName((String)val);
    }
}
