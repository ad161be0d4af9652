/*
 * Read-write property-sheet entry for the JMS polling interval of a message-driven bean
 * descriptor, handled as text. A missing value reads as an empty string. A write is checked by
 * InputValidator under the key "jmsPollingIntervalSeconds" and is stored only if the check passes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;

import org.openide.nodes.PropertySupport;

class WeblogicEjbItem$44 extends PropertySupport.ReadWrite {
    private final MessageDrivenDescriptor desc;
    private final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$44(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description, MessageDrivenDescriptor desc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.desc = desc;
    }

    public Object getValue() {
        Object value = desc.getJmsPollingIntervalSeconds();
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(Object val) {
        // Input that fails the check is dropped with no exception, and the descriptor keeps its
        // old interval.
        if (InputValidator.validate("jmsPollingIntervalSeconds", (String)val)) {
            desc.setJmsPollingIntervalSeconds((String)val);
        }
    }
}
