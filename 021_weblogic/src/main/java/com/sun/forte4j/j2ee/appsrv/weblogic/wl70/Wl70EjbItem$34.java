/*
 * Property editor for the stateful session cache. It reports configured when the descriptor has a
 * StatefulSessionCache value, and it edits that value through a cache panel built on the same
 * descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatefulSessionCachePanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$34 extends WeblogicPropertyEditor {
    
    private final Wl70EjbItem$33 parent;

    protected boolean isConfigured() {
        return dd.getValue("StatefulSessionCache") != null;
    }
    
    public Component getCustomEditor() {
        return new StatefulSessionCachePanel(dd);
    }
    
    Wl70EjbItem$34(Wl70EjbItem$33 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
}
