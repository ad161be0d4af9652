/*
 * Editor for the entity cache. It opens an EntityCachePanel as its custom editor and reports
 * whether a cache entry exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.EntityCachePanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$23 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$22 parent;
    
    Wl70EjbItem$23(final Wl70EjbItem$22 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        return new EntityCachePanel(dd);
    }
    
    protected boolean isConfigured() {
        // Reports configured only when dd holds a non-null value under the EntityCache key.
        return dd.getValue("EntityCache") != null;
    }
}
