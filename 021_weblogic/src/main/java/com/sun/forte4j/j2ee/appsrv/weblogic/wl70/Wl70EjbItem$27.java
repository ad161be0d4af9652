/*
 * Node property that reads and writes the dynamic-queries flag on the item's bean descriptor, cast
 * to an entity descriptor. It supplies a true/false editor bound to the item's deployment
 * descriptor bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$27 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;
    Wl70EjbItem$27(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
    }

    public Object getValue() {
        // The cast requires the bean descriptor to be an entity descriptor.
        return ((EntityDescriptor)outer.beanDescriptor).getEnableDynamicQueries();
    }

    public void setValue(Object val) {
        ((EntityDescriptor)outer.beanDescriptor).setEnableDynamicQueries((String) val);
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$28(this, outer.ejbDD);
    }
}
