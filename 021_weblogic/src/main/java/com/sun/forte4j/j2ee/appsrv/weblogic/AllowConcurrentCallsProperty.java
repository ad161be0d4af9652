/*
 * Links a node-sheet property to the allow-concurrent-calls value of a stateful session bean
 * descriptor held by the owning WeblogicEjbItem. Reads and writes go straight to that descriptor.
 * The custom editor it hands out works on the same descriptor, so the sheet and the editor see one
 * stored value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's allow-concurrent-calls setting for StatefulSessionDescriptor
 * beans.
 *
 * @see WeblogicEjbItem
 * @see StatefulSessionDescriptor
 */
class AllowConcurrentCallsProperty extends PropertySupport.ReadWrite {

    /** Item which contains this property. */
    private final WeblogicEjbItem ejbItem;

    /** Creates new AllowConcurrentCallsProperty */
    AllowConcurrentCallsProperty(WeblogicEjbItem ejbItem,
				 String name,
				 Class type,
				 String displayName,
				 String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }

    /**
     * @see PropertySupport
     */
    public Object getValue () {
        // The cast requires beanDescriptor to be a StatefulSessionDescriptor. A missing value
        // comes back as null, not as an empty string.
        return ((StatefulSessionDescriptor)ejbItem.beanDescriptor).getAllowConcurrentCalls();
    }

    /**
     * @see PropertySupport
     */
    public void setValue (Object val) {
        ((StatefulSessionDescriptor)ejbItem.beanDescriptor).setAllowConcurrentCalls((String)val);
    }

    public PropertyEditor getPropertyEditor() {
        // Each call builds a new editor over the same beanDescriptor, so no editor state carries
        // over between calls.
        return new AllowConcurrentCallsPropertyEditor(this, ejbItem.beanDescriptor);
    }



}
