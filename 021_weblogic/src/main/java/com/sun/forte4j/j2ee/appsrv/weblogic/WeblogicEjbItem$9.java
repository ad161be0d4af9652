/*
 * Field-mapping property for an entity bean's CMP descriptor. It holds no value of its own, and
 * the editor from getPropertyEditor works on cmpDD. unmap clears the field map, first asking the
 * user to confirm when a table name is set. It then puts a freshly built field-map property into
 * the sheet set it was given.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
* Field mapping
*/          

class WeblogicEjbItem$9 extends PropertySupport.ReadWrite {
    private final Sheet.Set ps;
    private final EjbStandardData.EntityEjb ejb;
    final WeblogicEjbItem ejbItem;

    WeblogicEjbItem$9(WeblogicEjbItem ejbItem, String name, Class type, String displayName, String description, Sheet.Set ps, EjbStandardData.EntityEjb ejb) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.ps = ps;
        this.ejb = ejb;
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object val) {
    }

    /**
     * Returns true when the mapping was cleared, and false when the user does not confirm.
     */
    public boolean unmap() {
        boolean canUnmap = false;
        // without a mapped table there is nothing to confirm
        if (ejbItem.cmpDD.getTableName() == null) {
            canUnmap = true;
        } else {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_UnmappFields")); //NOI18N
            Object retval = DialogDisplayer.getDefault().notify(nd);
            // Any dialog result other than OK, such as cancel or closing the dialog, keeps the
            // mapping.
            if (retval.equals(NotifyDescriptor.OK_OPTION)) {
                canUnmap = true;
            }
        }
        if (canUnmap) {
            //remove field mapping
            ejbItem.cmpDD.setFieldMap(null);
            // Sheet.Set.put replaces an existing property of the same name, so the rebuilt row
            // takes that row's place.
            ps.put(ejbItem.createFieldMapProperty(ejb));
            return true;
        } else {
            return false;
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new WeblogicEjbItem$10(this, ejbItem.cmpDD);
    }

}
