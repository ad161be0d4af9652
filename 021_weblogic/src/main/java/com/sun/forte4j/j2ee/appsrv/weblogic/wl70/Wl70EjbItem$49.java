/*
 * Property editor for the pool setting of the bean descriptor it is built with, offering a
 * PoolPanel as its custom editor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.PoolPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$49 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$48 owner;

    Wl70EjbItem$49(Wl70EjbItem$48 outer, BaseBean desc) {
        super(desc);
        this.owner = outer;
    }
    
    public Component getCustomEditor() {
        return new PoolPanel(dd);
    }

    /**
     * Counts as configured once the descriptor holds a Pool value.
     */
    protected boolean isConfigured() {
        return dd.getValue("Pool") != null;
    }
}
