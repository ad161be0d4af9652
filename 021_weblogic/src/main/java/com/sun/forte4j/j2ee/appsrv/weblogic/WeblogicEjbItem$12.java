/*
 * Editor for the CMP field map. Its custom editor is a FieldMapPanel over owner.cmpDD and the
 * entity bean, and its painted text sums up how many CMP fields are mapped.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldMapPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class WeblogicEjbItem$12 extends WeblogicPropertyEditor  {
	private final WeblogicEjbItem$11 parent;
	
	WeblogicEjbItem$12(WeblogicEjbItem$11 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
	
	public Component getCustomEditor() {
		return new FieldMapPanel(parent.owner.cmpDD, parent.ejb);
	}
	
	protected String getPaintableString() {
		// Casts owner.theEjb to an entity bean. The total counts the bean's CMP fields, while the
		// mapped count is the length of the descriptor's field map.
		int numFields = ((EjbStandardData.EntityEjb)parent.owner.theEjb).getCmpFieldCategory().getCmpFields().length;
		int numMappedFields = parent.owner.cmpDD.getFieldMap().length;
		// The plural choice depends on the total, not the mapped count: totals of 0 or 1 use the
		// singular key, e.g. 1 of 1, while 3 of 5 uses the plural key.
		if (numFields <= 1)
			return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldMapped", new Integer(numMappedFields), new Integer(numFields));
		else
			return NbBundle.getMessage(WeblogicEjbItem.class, "TXT_NumberOfFieldsMapped", new Integer(numMappedFields), new Integer(numFields));
	}
}
