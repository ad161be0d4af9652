/*
 * True/false editor for enable-call-by-reference that stores the value on the inherited
 * descriptor, which must be a WeblogicEnterpriseBean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;

import org.netbeans.modules.schema2beans.BaseBean;

class CallByReferencePropertyEditor extends TrueFalseEditor {

    private final CallByReferenceProperty owner;

    CallByReferencePropertyEditor(CallByReferenceProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    protected String getDDValue() {
        // CallByReferenceProperty passes ejbDD as the bean, so the cast holds for editors built
        // there.
        return ((WeblogicEnterpriseBean)dd).getEnableCallByReference();
    }

    protected void setDDValue(String value) {
        ((WeblogicEnterpriseBean)dd).setEnableCallByReference(value);
    }
}
