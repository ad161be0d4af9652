/*
 * Editor for the schema property. The custom editor is a DBSchemaSelectorPanel set to the schema
 * named in cmpDD. The text shows that name or the localized unmapped label. Typed text is checked
 * before it is stored, and valid input updates item.theSchema and cmpDD's schema name together.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DBSchemaSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

class Wl70EjbItem$19 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$18 parent;
    
    Wl70EjbItem$19(final Wl70EjbItem$18 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        DBSchemaSelectorPanel panel = new DBSchemaSelectorPanel (true);
        // The panel starts from whatever SchemaElement.forName resolves for the name now stored in
        // cmpDD.
        panel.setInitialState(SchemaElement.forName(parent.item.cmpDD.getDbSchema()));
        return panel;
    }
    
    public boolean isPaintable() {
        return false;
    }
    
    public java.lang.String getAsText() {
        // A null stored name shows as the unmapped label, and setAsText turns that label back into
        // null.
        String value = parent.item.cmpDD.getDbSchema();
        
        if(null == value)
            return Wl70EjbItem.bundle.getString("TXT_Unmapped"); // NOI18N
        else
            return value;
    }
    
    public void setAsText(String text) {
        // Trim...
        text = text.trim ();
        
        // Accept an empty or "unmapped" value, or the name of an existing schema
        SchemaElement newSchema = SchemaElement.forName(text);
        // Accepted input is empty text, the unmapped label, or a name that forName resolves.
        // Anything else brings up an error dialog and changes nothing.
        if ((text.length() == 0 || text.equals(Wl70EjbItem.bundle.getString("TXT_Unmapped"))) || newSchema != null) { // NOI18N
            // When the resolved schema is the current object, nothing is written.
            if (newSchema != parent.item.theSchema) {
                parent.item.theSchema = newSchema;
                // The unmapped label is stored as null, but empty text is stored as an empty
                // string.
                parent.item.cmpDD.setDbSchema(text.equals(Wl70EjbItem.bundle.getString("TXT_Unmapped")) ? null : text); // NOI18N
            }
        } else {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(Installer.class, "MSG_InvalidSchema", text), NotifyDescriptor.ERROR_MESSAGE)); // NOI18N
            return;
        }
    }
}
