/*
 * Exposes the EJB name of an invalidation target as an editable node property for an entity
 * descriptor. Reads come from the target. Writes attach the target to the descriptor when the name
 * is non-blank and detach it otherwise.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$26 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;
    
    private final InvalidationTarget target;

    private final EntityDescriptor desc;

    Wl70EjbItem$26(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description, final InvalidationTarget target,
        final EntityDescriptor desc) {
        super(name, type, displayName, description);
        this.outer = outer;
        this.target = target;
        this.desc = desc;
    }

    public void setValue(Object value) {
        target.setEjbName((String) value);
        // A name that is blank after trimming, such as "  ", counts as no name, so the target's
        // name is cleared and the descriptor's invalidation target is set to null.
        if (value != null && !((String) value).trim().equals("")) {
            target.setEjbName((String) value);
            desc.setInvalidationTarget(target);
        } else {
            target.setEjbName(null);
            desc.setInvalidationTarget(null);
        }
    }

    public Object getValue() {
        String value = target.getEjbName();
        // A null name is shown as an empty string.
        return (value == null) ? "" : value;
    }
                                    
}
