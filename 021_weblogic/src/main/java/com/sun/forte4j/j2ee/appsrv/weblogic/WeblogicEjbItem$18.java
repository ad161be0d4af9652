/*
 * Property for choosing the database schema used by CMP mapping. It keeps owner.theSchema and the
 * schema name in owner.cmpDD in step, and unmapp clears the table and field mappings that depend
 * on the schema. getValue returns null, so the current schema is shown by the WeblogicEjbItem$19
 * editor, which reads owner.cmpDD. After clearing, unmapp puts fresh table-name and field-map
 * properties into propertySet.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class WeblogicEjbItem$18 extends PropertySupport.ReadWrite {
    final WeblogicEjbItem owner;
    private final Sheet.Set propertySet;
    private final EjbStandardData.EntityEjb ejb;
    
    WeblogicEjbItem$18(WeblogicEjbItem owner, String name, Class type, String displayName, String description, Sheet.Set propertySet, EjbStandardData.EntityEjb ejb) {
        super(name, type, displayName, description); this.owner = owner; this.propertySet = propertySet; this.ejb = ejb;
    }
    
    public void setValue(Object value) {
        // The comparison is by identity, so choosing the same schema object again leaves the
        // descriptor untouched.
        if (owner.theSchema != value) {
            // The descriptor stores the schema's full name, and it is written before
            // owner.theSchema is replaced.
            owner.cmpDD.setDbSchema(((SchemaElement)value).getName().getFullName());
            owner.theSchema = (SchemaElement)value;
        }
    }
    
    public Object getValue() { 
        return null;
    }
    
    // Clears the table and field mappings, asking the user first if a schema is set.
    public boolean unmapp() {
        boolean canUnmap = false;
        // With no schema set, clearing goes ahead without a dialog; otherwise only an OK answer
        // allows it.
        if (owner.theSchema == null)
            canUnmap = true;
        else {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_UnmappTableAndFields"));
            canUnmap = DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION);
        }
        
        if (canUnmap) {
            owner.cmpDD.setTableName(null);
            owner.cmpDD.setFieldMap(null);
            // The new properties are created after the descriptor is cleared, so they are built
            // from the cleared values.
            propertySet.put(owner.createTableNameProperty(propertySet, ejb));
            propertySet.put(owner.createFieldMapProperty(ejb));
            return true;
        } else
            return false;
    }
    
    
    public PropertyEditor getPropertyEditor() { return new WeblogicEjbItem$19(this, owner.cmpDD); }
}
