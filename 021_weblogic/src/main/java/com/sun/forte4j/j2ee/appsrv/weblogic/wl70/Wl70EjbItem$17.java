/*
 * Editor for automatic key generation. It opens an AutomaticKeyGenerationPanel as its custom
 * editor and reports whether the setting exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.AutomaticKeyGenerationPanel;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$17 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$16 parent;
    
    Wl70EjbItem$17(final Wl70EjbItem$16 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        return new AutomaticKeyGenerationPanel(dd);
    }
    
    protected boolean isConfigured() {
        // Reports configured only when dd holds a non-null value under the AutomaticKeyGeneration
        // key.
        return dd.getValue("AutomaticKeyGeneration") != null;
    }
}
