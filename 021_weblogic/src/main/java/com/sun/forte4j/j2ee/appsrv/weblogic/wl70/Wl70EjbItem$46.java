/*
 * Exposes the message-driven descriptor's JMS polling interval as an editable property, with
 * writes filtered through InputValidator.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$46 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final Wl70EjbItem ejbItem;

    Wl70EjbItem$46(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3, MessageDrivenDescriptor messageDrivenDescriptor) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
        this.desc = messageDrivenDescriptor;
    }

    public Object getValue() {
        Object obj = this.desc.getJmsPollingIntervalSeconds();
        // An unset interval reads back as an empty string.
        return obj == null ? "" : obj;
    }

    public void setValue(Object value) {
        // Input the validator rejects is dropped silently: the descriptor keeps its old value and
        // the caller gets no exception.
        if (InputValidator.validate("jmsPollingIntervalSeconds", (String) value)) {
            this.desc.setJmsPollingIntervalSeconds((String) value);
        }
    }
}
