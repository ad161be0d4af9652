/*
 * Editor that opens an EntityCachePanel on dd and counts as configured once dd returns an
 * EntityCache value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.EntityCachePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$23 extends WeblogicPropertyEditor {
	private final WeblogicEjbItem$22 parent;
	
	WeblogicEjbItem$23(WeblogicEjbItem$22 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
	
	public Component getCustomEditor() {
		return new EntityCachePanel(dd);
	}

	protected boolean isConfigured() {
		// Only presence matters: any non-null EntityCache value counts as configured, whatever it
		// contains.
		return dd.getValue("EntityCache") != null;
	}
}
