/*
 * True/false editor for the dynamic-queries flag. It reads and writes the flag through the entity
 * descriptor of the bean it was given, not through the owning property.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$28 extends TrueFalseEditor
{
    private final Wl70EjbItem$27 parent;

    /**
     * The bean passed in is cast to a WebLogic enterprise bean, so it must be one.
     */
    protected String getDDValue() {
        return ((WeblogicEnterpriseBean)dd).getEntityDescriptor().getEnableDynamicQueries();
    }
    
    protected void setDDValue(String val) {
        ((WeblogicEnterpriseBean)dd).getEntityDescriptor().setEnableDynamicQueries(val);
    }
    
    
    Wl70EjbItem$28(Wl70EjbItem$27 parent, BaseBean dd) {        
        super(dd);
        this.parent = parent;
    }
    
};
