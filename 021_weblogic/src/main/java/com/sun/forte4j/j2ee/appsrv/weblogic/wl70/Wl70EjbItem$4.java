/*
 * True/false editor for the enable-call-by-reference setting. It reads and writes the setting
 * directly on the bean it was given, which must be a WebLogic enterprise bean for the casts to
 * succeed.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$4 extends TrueFalseEditor
{
    private final Wl70EjbItem$3 parent;

    protected String getDDValue() {
        return ((WeblogicEnterpriseBean)dd).getEnableCallByReference();
    }
    
    protected void setDDValue(String val) {
        ((WeblogicEnterpriseBean)dd).setEnableCallByReference(val);
    }
    
    
    Wl70EjbItem$4(Wl70EjbItem$3 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
};
