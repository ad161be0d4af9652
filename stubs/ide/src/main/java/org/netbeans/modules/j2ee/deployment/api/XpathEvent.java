// Stand-in of the IDE host's API: an addition, removal or change of a standard descriptor node.
package org.netbeans.modules.j2ee.deployment.api;

import java.beans.PropertyChangeEvent;

public class XpathEvent extends java.util.EventObject {
    public static final Object EVENT_ADD = "add";
    public static final Object EVENT_REMOVE = "remove";
    public static final Object EVENT_CHANGE = "change";

    private final Object type;
    private PropertyChangeEvent changeEvent;

    public XpathEvent(StandardDDBean bean, Object type) {
        super(bean);
        this.type = type;
    }

    public StandardDDBean getBean() {
        return (StandardDDBean) getSource();
    }

    public boolean isAddEvent() {
        return type == EVENT_ADD;
    }

    public boolean isRemoveEvent() {
        return type == EVENT_REMOVE;
    }

    public boolean isChangeEvent() {
        return type == EVENT_CHANGE;
    }

    public PropertyChangeEvent getChangeEvent() {
        return changeEvent;
    }

    public void setChangeEvent(PropertyChangeEvent changeEvent) {
        this.changeEvent = changeEvent;
    }
}
