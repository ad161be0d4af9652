/*
 * Puts the stateful session cache settings on the sheet. Editing goes through
 * StatefulSessionCachePropertyEditor on the bean descriptor, not through this property's value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class StatefulSessionCacheProperty extends PropertySupport.ReadWrite {

    private final WeblogicEjbItem ejbItem;

    StatefulSessionCacheProperty(WeblogicEjbItem ejbItem,
                                 String name,
                                 Class type,
                                 String displayName,
                                 String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    /**
     * Empty, because no value is held on the property itself.
     */
    public void setValue (Object value)  {
    }

    /**
     * Always null; the cache settings live in the descriptor the editor is built on.
     */
    public Object getValue () {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        // Each call builds a fresh editor over beanDescriptor.
        return new StatefulSessionCachePropertyEditor(this, ejbItem.beanDescriptor);
    }

}
