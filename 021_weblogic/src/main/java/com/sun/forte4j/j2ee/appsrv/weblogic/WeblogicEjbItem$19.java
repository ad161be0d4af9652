/*
 * Editor for the schema property of WeblogicEjbItem$18. It shows the schema name stored in
 * owner.cmpDD, offers a DBSchemaSelectorPanel as its custom editor, and turns typed names back
 * into a SchemaElement. Typed input updates owner.theSchema and the descriptor together, so the
 * two stay in step.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DBSchemaSelectorPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

class WeblogicEjbItem$19 extends WeblogicPropertyEditor {
	private final WeblogicEjbItem$18 parent;
	
	WeblogicEjbItem$19(WeblogicEjbItem$18 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
    
	public Component getCustomEditor() {
		DBSchemaSelectorPanel panel = new DBSchemaSelectorPanel(false);
		// The panel starts from whatever SchemaElement.forName resolves for the stored name.
		panel.setInitialState(SchemaElement.forName(parent.owner.cmpDD.getDbSchema()));
		return panel;
	}
    
	public boolean isPaintable() { return false; }
    
	public String getAsText() {
		String value = parent.owner.cmpDD.getDbSchema();
		return value == null ? WeblogicEjbItem.bundle.getString("TXT_Unmapped") : value; 
	}
    
	public void setAsText(String text) {
		// Trimming first makes whitespace-only input count as empty.
		text = text.trim();
		SchemaElement newSchema = SchemaElement.forName(text);
		// An error dialog appears only for non-empty text that is not the unmapped label and names
		// no schema. For example, a blank entry or the unmapped label clears the schema, while an
		// unknown name changes nothing.
		if (!(text.length() == 0 || text.equals(WeblogicEjbItem.bundle.getString("TXT_Unmapped"))) && newSchema == null)
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_InvalidSchema", text), NotifyDescriptor.ERROR_MESSAGE));
        else {
            // Compared by identity. The descriptor keeps the typed text, or no name when no
            // schema resolves.
            if (newSchema != parent.owner.theSchema) {
                parent.owner.theSchema = newSchema;
                parent.owner.cmpDD.setDbSchema(newSchema == null ? null : text);
            }
        }
    }
}
