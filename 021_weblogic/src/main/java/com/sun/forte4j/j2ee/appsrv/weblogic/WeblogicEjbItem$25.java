/*
 * Editor that opens an EntityClusteringPanel on dd and reports itself configured when dd returns
 * an EntityClustering value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.EntityClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$25 extends WeblogicPropertyEditor {
	private final WeblogicEjbItem$24 parent;
	
	WeblogicEjbItem$25(WeblogicEjbItem$24 parent, BaseBean bean) {
		super(bean); this.parent = parent;
	}
	
	public Component getCustomEditor() {
		return new EntityClusteringPanel(dd);
	}
	
	protected boolean isConfigured() {
		// Only presence is tested; the clustering settings themselves are not inspected here.
		return dd.getValue("EntityClustering") != null;
	}
}
