/*
 * Places the stateful session clustering settings on the sheet. The actual editing is delegated to
 * StatefulSessionClusteringPropertyEditor over the bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class StatefulSessionClusteringProperty extends PropertySupport.ReadWrite {

    private final WeblogicEjbItem ejbItem;

    StatefulSessionClusteringProperty(WeblogicEjbItem ejbItem,
                                              String name,
                                              Class type,
                                              String displayName,
                                              String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    /**
     * Intentionally empty: the property holds no value of its own.
     */
    public void setValue (Object value)  {
    }

    /**
     * Always returns null, as the clustering settings are kept in the descriptor.
     */
    public Object getValue () {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor over beanDescriptor is returned on every call.
        return new StatefulSessionClusteringPropertyEditor(this, ejbItem.beanDescriptor);
    }

}
