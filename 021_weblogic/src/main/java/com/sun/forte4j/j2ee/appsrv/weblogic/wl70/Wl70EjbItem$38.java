/*
 * Node property for the allow-concurrent-calls setting. It reads and writes the setting as a
 * string on the item's bean descriptor, cast to a stateful session descriptor, and supplies a
 * true/false editor for it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$38 extends PropertySupport.ReadWrite {

    /**
     * Package-visible so that the editor this property creates can reach the item through it.
     */
    final Wl70EjbItem outer;

    Wl70EjbItem$38(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description) {
        super(name, type, displayName, description);
        this.outer = outer;
    }

    public Object getValue() {
        return ((StatefulSessionDescriptor)outer.beanDescriptor).getAllowConcurrentCalls();
    }

    public void setValue(Object val) {
        ((StatefulSessionDescriptor)outer.beanDescriptor).setAllowConcurrentCalls((String)val);
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$39(this, outer.beanDescriptor);
    }
}
