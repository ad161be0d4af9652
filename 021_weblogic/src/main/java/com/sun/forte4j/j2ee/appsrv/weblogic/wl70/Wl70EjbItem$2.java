/*
 * Exposes the local JNDI name, held in item.ejbDD, as a read-write node property. A missing name
 * is shown as an empty string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$2 extends PropertySupport.ReadWrite {
        private final Wl70EjbItem item;
        
        Wl70EjbItem$2(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description) {
            super(name, type, displayName, description);
            this.item = item;
        }
        
        public Object getValue() {
            Object value =  item.ejbDD.getLocalJndiName();
            // A null name becomes "", so getValue never returns null to the property sheet.
            if(null == value)
                return "";
            else 
                return value;
        }
        
        public void setValue(Object val) {
            // The cast means a value that is not a String throws ClassCastException.
            item.ejbDD.setLocalJndiName((String)val);
        }
    }
