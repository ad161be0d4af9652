/*
 * Editor for entity clustering. It opens an EntityClusteringPanel as its custom editor and reports
 * whether a clustering entry exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.EntityClusteringPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$25 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$24 parent;
    
    Wl70EjbItem$25(final Wl70EjbItem$24 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        return new EntityClusteringPanel(dd);
    }
    
    protected boolean isConfigured() {
        // Reports configured only when dd holds a non-null value under the EntityClustering key.
        return dd.getValue("EntityClustering") != null;
    }
}
