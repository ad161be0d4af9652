/*
 * Editor for CMP field groups. Its custom editor is a FieldGroupPanel over cmpDD and the entity
 * bean. Its painted text counts the field groups in cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldGroupPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class Wl70EjbItem$21 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$20 parent;
    
    Wl70EjbItem$21(final Wl70EjbItem$20 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        return new FieldGroupPanel(parent.item.cmpDD, parent.ejb);
    }
    
    protected String getPaintableString() {
        int numGroups = parent.item.cmpDD.getFieldGroup().length;
        // Zero or one group uses the singular message key and two or more use the plural one. For
        // example, 3 groups select TXT_NumberOfFieldGroups with the argument 3.
        if (numGroups <= 1)
            return NbBundle.getMessage(Installer.class, "TXT_NumberOfFieldGroup", new Integer(numGroups)); // NOI18N
        else
            return NbBundle.getMessage(Installer.class, "TXT_NumberOfFieldGroups", new Integer(numGroups)); // NOI18N
    }
}
