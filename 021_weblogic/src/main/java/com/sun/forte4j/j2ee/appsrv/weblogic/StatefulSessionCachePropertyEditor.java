/*
 * Offers a custom panel for the stateful session cache settings of the descriptor it is given, and
 * reports whether such settings exist.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatefulSessionCachePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class StatefulSessionCachePropertyEditor extends WeblogicPropertyEditor {

    private final StatefulSessionCacheProperty owner;

    StatefulSessionCachePropertyEditor(StatefulSessionCacheProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    public Component getCustomEditor() {
        // Each call creates a new panel bound to dd.
        return new StatefulSessionCachePanel(dd);
    }


    protected boolean isConfigured() {
        // True only when the descriptor has a non-null value under the "StatefulSessionCache"
        // property name.
        return dd.getValue("StatefulSessionCache") != null;
    }
}
