/*
 * Exposes a transaction descriptor's timeout in seconds as an editable text property. A missing
 * value reads as an empty string. A write is applied only after InputValidator accepts it under
 * the key "transTimeoutSeconds".
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$6 extends PropertySupport.ReadWrite {
    private final TransactionDescriptor tranDesc;
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$6(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description, TransactionDescriptor tranDesc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.tranDesc = tranDesc;
    }

    public Object getValue() {
        Object value = tranDesc.getTransTimeoutSeconds();
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(Object val) {
        // If validation fails, the call returns normally and the stored timeout stays unchanged,
        // so the next getValue shows the old value.
        if (InputValidator.validate("transTimeoutSeconds", (String)val)) {
            tranDesc.setTransTimeoutSeconds((String)val);
        }
    }
}
