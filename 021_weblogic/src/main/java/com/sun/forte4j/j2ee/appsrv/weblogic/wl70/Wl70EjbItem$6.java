/*
 * Exposes the transaction descriptor's timeout in seconds as an editable property, accepting only
 * values that InputValidator approves.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$6 extends PropertySupport.ReadWrite {
    private final TransactionDescriptor tranDesc;
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$6(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3, TransactionDescriptor transactionDescriptor) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
        this.tranDesc = transactionDescriptor;
    }

    public Object getValue() {
        Object obj = this.tranDesc.getTransTimeoutSeconds();
        // An unset timeout is presented as an empty string.
        return obj == null ? "" : obj;
    }

    public void setValue(Object value) {
        // When validation fails the write is skipped without an exception, so the old timeout
        // stays in place.
        if (InputValidator.validate("transTimeoutSeconds", (String) value)) {
            this.tranDesc.setTransTimeoutSeconds((String) value);
        }
    }
}
