package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

class Wl70EjbItem$13 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem item;
    
    Wl70EjbItem$13(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description) {
        super(name, type, displayName, description);
        this.item = item;
    }
    
    /**
     * Exposes the data source name stored in item.cmpDD as a read-write node property. A null name
     * is shown as "".
     */
    public Object getValue() {
        Object value =  item.cmpDD.getDataSourceName();
        if(null == value)
            return "";
        else 
            return value;
    }
    
    public void setValue(Object val) {
        // The cast means a value that is not a String throws ClassCastException.
        item.cmpDD.setDataSourceName((String)val);
    }
}
