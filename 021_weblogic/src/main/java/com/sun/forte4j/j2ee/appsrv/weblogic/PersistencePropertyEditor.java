/*
 * Supplies a custom panel for the persistence settings of the descriptor it is given, and reports
 * whether those settings are present.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PersistencePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class PersistencePropertyEditor extends WeblogicPropertyEditor {

    private final PersistenceProperty owner;

    PersistencePropertyEditor(PersistenceProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    public Component getCustomEditor() {
        // A new panel bound to dd is created on each call.
        return new PersistencePanel(dd);
    }

    protected boolean isConfigured() {
        // Configured means the descriptor holds a non-null value under the "Persistence" property
        // name.
        return dd.getValue("Persistence") != null;
    }
}
