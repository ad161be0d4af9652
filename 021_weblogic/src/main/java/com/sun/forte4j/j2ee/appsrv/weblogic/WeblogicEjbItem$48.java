/*
 * Property editor behind the pool row: its custom editor is a PoolPanel over the inherited dd
 * bean, and the bean counts as configured once it holds a Pool value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PoolPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class WeblogicEjbItem$48 extends WeblogicPropertyEditor {
    private final WeblogicEjbItem$47 owner;

    WeblogicEjbItem$48(WeblogicEjbItem$47 owner, BaseBean bean) {
        super( bean);
        this.owner = owner;
    }

    public Component getCustomEditor() {
        return new PoolPanel(dd);
    }

    protected boolean isConfigured() {
        // A null Pool child means not configured; any non-null value counts as configured.
        return dd.getValue( "Pool") != null;
    }
}
