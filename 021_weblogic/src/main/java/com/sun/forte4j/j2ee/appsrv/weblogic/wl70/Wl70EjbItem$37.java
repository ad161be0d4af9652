/*
 * Node property for the persistent store directory of the stateful session descriptor given at
 * construction.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$37 extends PropertySupport.ReadWrite {

    private final Wl70EjbItem outer;

    private final StatefulSessionDescriptor desc;

    Wl70EjbItem$37(final Wl70EjbItem outer, String name, Class type,
        String displayName, String description,
        final StatefulSessionDescriptor desc) {
        super(name, type, displayName, description);
        this.outer = outer;
        this.desc = desc;
    }

    public Object getValue() {
        String value = desc.getPersistentStoreDir();
        // A missing or whitespace-only directory is reported as null, so callers cannot tell an
        // unset value from a blank one.
        return (value == null || value.trim().equals("")) ? null : value;
    }

    public void setValue(Object val) {
        String fileName = (String)val;
        // The string is stored as given, without trimming or checking it.
        desc.setPersistentStoreDir(fileName);
    }
}
