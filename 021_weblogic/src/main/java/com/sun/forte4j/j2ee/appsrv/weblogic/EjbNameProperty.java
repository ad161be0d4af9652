package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's ejb-name setting for Invalidation targets.
 * @see WeblogicEjbItem
 * @see InvalidationTarget
 */
class EjbNameProperty extends PropertySupport.ReadWrite {

    /** Item which contains this property. */
    private final WeblogicEjbItem ejbItem;
    private final InvalidationTarget target;
    private final EntityDescriptor desc;

    /** Create ejb-name property.
     */
    EjbNameProperty (WeblogicEjbItem ejbItem,
                     String name,
                     Class type,
                     String displayName,
                     String description,
                     InvalidationTarget target,
                     EntityDescriptor desc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.target = target;
        this.desc = desc;
    }

    /**
     * @see PropertySupport
     */
    public void setValue (Object value)  {
        target.setEjbName((String) value);
	// Remove the target if the name is empty.
	if (value == null || ((String) value).trim().equals("")) {
	    // Whitespace-only input counts as empty. The name is cleared and the target detached
	    // together, so the descriptor never keeps a target without an ejb-name.
	    target.setEjbName(null);
	    desc.setInvalidationTarget(null);
	} else {
	    target.setEjbName((String) value);
	    // Reattaching the same target brings it back after an earlier empty value detached it.
	    desc.setInvalidationTarget(target);
	}
    }

    /**
     * @see PropertySupport
     */
    public Object getValue () {
        String value = target.getEjbName();
        // A missing name is shown as an empty string, so the editor never receives null.
        return value == null ? "" : value;
    }

}
