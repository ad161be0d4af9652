/*
 * Editor for CMP field groups. The custom editor is a FieldGroupPanel over owner.cmpDD and the
 * entity bean, and the painted text gives the number of groups.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class WeblogicEjbItem$21 extends WeblogicPropertyEditor {
	private final WeblogicEjbItem$20 parent;
	
	WeblogicEjbItem$21(WeblogicEjbItem$20 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
	
	public Component getCustomEditor() {
		return new FieldGroupPanel(parent.owner.cmpDD, parent.ejb);
	}
    
	protected String getPaintableString() {
		// Counts the field-group entries currently in the descriptor.
		int numGroups = parent.owner.cmpDD.getFieldGroup().length;
		// Zero or one group uses the singular key, e.g. 1 gives the single form; two or more use
		// the plural key.
		if (numGroups <= 1)
			return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldGroup", new Integer(numGroups));
		else
			return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldGroups", new Integer(numGroups));
	}
}
