/*
 * Node property for the database schema of an entity bean's CMP mapping. setValue records the
 * chosen SchemaElement in two places: its full name in cmpDD and the element itself in
 * item.theSchema. getValue returns null, so the text comes from the Wl70EjbItem$19 editor. unmapp
 * clears the table name and field map, asking the user first when a schema is set. It then
 * rebuilds the table-name and field-map properties so the sheet shows the cleared state.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class Wl70EjbItem$18 extends PropertySupport.ReadWrite {
    private final Sheet.Set ps;
    private final EjbStandardData.EntityEjb ejb;
    final Wl70EjbItem item;
    
    Wl70EjbItem$18(final Wl70EjbItem item, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String description, final Sheet.Set ps, final EjbStandardData.EntityEjb ejb) {
        super(name, type, displayName, description);
        this.item = item;
        this.ps = ps;
        this.ejb = ejb;
    }
    
    public void setValue(Object value) {
        // The identity comparison skips the write when the same schema object is chosen again. The
        // cmpDD name and theSchema are updated together so the two stay in step.
        if (item.theSchema != value) {
            item.cmpDD.setDbSchema (((SchemaElement)value).getName().getFullName());
            item.theSchema = (SchemaElement) value;
        }
    }
    
    public Object getValue() {
        return null;
    }
    
    /**
     * Returns true when the mapping was cleared or there was nothing to clear. Returns false when
     * the user declines the confirmation.
     */
    public boolean unmapp() {
        boolean canUnmap = false;
        // With no schema there is no mapping worth keeping, so unmapping goes ahead without
        // asking.
        if (item.theSchema == null)
            canUnmap = true;
        else {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(NbBundle.getMessage(Installer.class, "MSG_UnmappTableAndFields")); // NOI18N
            canUnmap = DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION);
        }
        
        if (canUnmap) {
            TableMap tm = item.myTableMap();
            // With no table map nothing needs resetting, so the sheet properties are left as they
            // are.
            if (tm == null)
                return true;
            tm.setTableName(null);
            tm.setFieldMap(null);
            // Freshly built properties are put into the set so the sheet shows the cleared table
            // name and field map.
            ps.put(item.createTableNameProperty(ps, ejb));
            ps.put(item.createFieldMapProperty(ejb));
            return true;
        }
        
        return false;
    }
    
    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$19(this, item.cmpDD);
    }
}
