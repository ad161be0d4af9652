/*
 * True/false editor for allow-concurrent-calls that reads and writes the value through the base
 * editor's descriptor, cast to a stateful session descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class AllowConcurrentCallsPropertyEditor extends TrueFalseEditor {

    private final AllowConcurrentCallsProperty owner;

    AllowConcurrentCallsPropertyEditor(AllowConcurrentCallsProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    protected String getDDValue() {
        // dd must be a StatefulSessionDescriptor here. AllowConcurrentCallsProperty builds this
        // editor from beanDescriptor, which it casts the same way.
        return ((StatefulSessionDescriptor)dd).getAllowConcurrentCalls();
    }

    protected void setDDValue(String value) {
        ((StatefulSessionDescriptor)dd).setAllowConcurrentCalls(value);
    }
}
