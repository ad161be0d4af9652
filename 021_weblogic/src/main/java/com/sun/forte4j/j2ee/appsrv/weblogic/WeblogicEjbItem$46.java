/*
 * Binds the passivation strategy string of a Lifecycle element to a property-sheet row, with no
 * null mapping or validation on reads and writes. Editing goes through a PassivationStrategyEditor
 * built from the owning item's bean descriptor and this same lifecycle, so the editor and the
 * property act on one object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PassivationStrategyEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
* Property sheet entry for the passivation strategy of a bean's lifecycle.
*/
class WeblogicEjbItem$46 extends PropertySupport.ReadWrite {
    private final Lifecycle lifecycle;
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$46(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description, Lifecycle lifecycle) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.lifecycle = lifecycle;
    }

    public Object getValue() {
        return lifecycle.getPassivationStrategy();
    }

    public void setValue(Object val) {
        lifecycle.setPassivationStrategy((String)val);
    }

    /**
     * Each call builds a new editor; none is cached between calls.
     */
    public PropertyEditor getPropertyEditor() {
        return new PassivationStrategyEditor(ejbItem.beanDescriptor, lifecycle);
    }
}
