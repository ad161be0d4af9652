/*
 * Editor whose custom panel is an AutomaticKeyGenerationPanel built on dd. It counts as configured
 * when dd returns an AutomaticKeyGeneration value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.AutomaticKeyGenerationPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$17 extends WeblogicPropertyEditor {
	private final WeblogicEjbItem$16 parent;
	
	WeblogicEjbItem$17(WeblogicEjbItem$16 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
	
	public Component getCustomEditor() {
		return new AutomaticKeyGenerationPanel(dd);
	}
	
	protected boolean isConfigured() {
		// Only presence is tested: any non-null value counts, whatever it contains.
		return dd.getValue("AutomaticKeyGeneration") != null;
	}
}
