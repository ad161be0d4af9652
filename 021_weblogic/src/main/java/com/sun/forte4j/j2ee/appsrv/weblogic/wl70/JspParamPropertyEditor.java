/*
 * Property editor for the JSP parameters of a JSP descriptor. The custom editor is a panel over
 * that descriptor, and the inline text gives how many parameters it holds, choosing a singular or
 * plural bundle message.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class JspParamPropertyEditor extends WeblogicPropertyEditor {
    
    private final JspDescriptor jspDescriptor;
    
    JspParamPropertyEditor(BaseBean bean, JspDescriptor jspDescriptor) {
        super(bean);
        this.jspDescriptor = jspDescriptor;
    }
    
    public Component getCustomEditor() {
        return new JspParamPanel(jspDescriptor);
    }
    
    protected String getPaintableString() {
        int numParams = jspDescriptor.getJspParam().length;
        // Zero and one both take the singular key; for example 0 or 1 parameters use
        // TXT_NumberOfJspParameter and 2 uses TXT_NumberOfJspParameters, with the count passed as
        // the message argument.
        if (numParams <= 1) {
            return NbBundle.getMessage(Installer.class, "TXT_NumberOfJspParameter", new Integer(numParams)); // NOI18N
        }
        else {
            return NbBundle.getMessage(Installer.class, "TXT_NumberOfJspParameters", new Integer(numParams)); // NOI18N
        }        
    }
    
}
