/*
 * Binds a sheet property to the enable-call-by-reference value of the bean's ejbDD element. Get
 * and set pass the string through unchanged. The editor it creates is given the same ejbDD, so the
 * sheet and the editor change one element.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's enable-call-by-reference setting for beans.
 *
 * @see WeblogicEjbItem
 * @see WeblogicEnterpriseBean
 */
class CallByReferenceProperty extends PropertySupport.ReadWrite {

    private final WeblogicEjbItem ejbItem;
    
    /** Creates new CallByReferenceProperty */
    CallByReferenceProperty(WeblogicEjbItem ejbItem,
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
        // Unlike the JNDI name properties, a missing value comes back as null rather than as an
        // empty string.
        return ejbItem.ejbDD.getEnableCallByReference();
    }

    /**
     * @see PropertySupport
     */
    public void setValue (Object val) {
        ejbItem.ejbDD.setEnableCallByReference((String)val);
    }

    public PropertyEditor getPropertyEditor() {
        // Each call makes a new editor over ejbDD.
        return new CallByReferencePropertyEditor(this, ejbItem.ejbDD);
    }

}
