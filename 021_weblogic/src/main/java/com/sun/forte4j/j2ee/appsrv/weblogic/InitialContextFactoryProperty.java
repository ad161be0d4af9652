/*
 * Backs a sheet property with the initial-context-factory of the message-driven descriptor
 * supplied at construction. Reads and writes pass the string straight through to that descriptor,
 * with no custom editor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's initial-context-factory for message-driven beans.
 *
 * @see WeblogicEjbItem
 * @see MessageDrivenDescriptor
 */
class InitialContextFactoryProperty extends PropertySupport.ReadWrite {

    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem ejbItem;
    
    /** Creates new InitialContextFactoryProperty */
    InitialContextFactoryProperty(WeblogicEjbItem ejbItem,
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
        Object value = desc.getInitialContextFactory();
        // An absent factory name reads as "", so the sheet is never handed null.
        return value == null ? "" : value;
    }

    /**
     * @see PropertySupport
     */
    public void setValue (Object val) {
        // No mapping back: writing "" stores an empty string instead of removing the value. A
        // String or null is required by the cast.
        desc.setInitialContextFactory((String)val);
    }
}
