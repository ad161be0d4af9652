/*
 * Property editor for stateless clustering. The descriptor counts as configured once it holds a
 * StatelessClustering value, and the custom editor is a clustering panel working on the same
 * descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatelessClusteringPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$32 extends WeblogicPropertyEditor {
    
    private final Wl70EjbItem$31 parent;

    protected boolean isConfigured() {
        return dd.getValue("StatelessClustering") != null;
    }
    
    public Component getCustomEditor() {
        return new StatelessClusteringPanel(dd);
    }
    
    Wl70EjbItem$32(Wl70EjbItem$31 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
}
