/*
 * Property editor for stateful session clustering. Configured means the descriptor holds a
 * StatefulSessionClustering value, and the custom editor is a clustering panel that works on the
 * same descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatefulSessionClusteringPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$36 extends WeblogicPropertyEditor {
    
    private final Wl70EjbItem$35 parent;

    protected boolean isConfigured() {
        return dd.getValue("StatefulSessionClustering") != null;
    }
    
    public Component getCustomEditor() {
        return new StatefulSessionClusteringPanel(dd);
    }
    
    Wl70EjbItem$36(Wl70EjbItem$35 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
}
