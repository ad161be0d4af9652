/*
 * True/false editor for the allow-concurrent-calls flag. It goes back through the owning property
 * to the item's bean descriptor instead of using the bean it was constructed with.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$39 extends TrueFalseEditor
{
    private final Wl70EjbItem$38 parent;

    /**
     * Requires the item's bean descriptor to be a stateful session descriptor.
     */
    protected String getDDValue() {
        return ((StatefulSessionDescriptor)parent.outer.beanDescriptor).getAllowConcurrentCalls();
    }
    
    protected void setDDValue(String val) {
        ((StatefulSessionDescriptor)parent.outer.beanDescriptor).setAllowConcurrentCalls(val);
    }
    
    
    Wl70EjbItem$39(Wl70EjbItem$38 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
    
};
