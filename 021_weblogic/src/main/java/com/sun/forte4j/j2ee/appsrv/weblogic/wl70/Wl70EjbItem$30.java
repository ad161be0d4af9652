/*
 * Property editor for the persistence settings of a bean descriptor. It reports configured when
 * the descriptor holds a Persistence value, and its custom editor is a persistence panel opened on
 * that descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.PersistencePanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$30 extends WeblogicPropertyEditor {   
    
    private final Wl70EjbItem$29 parent;

    protected boolean isConfigured() {
        return dd.getValue("Persistence") != null;
    }
    
    public Component getCustomEditor() {
        return new PersistencePanel(dd);
    }
    
    Wl70EjbItem$30(Wl70EjbItem$29 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
}
