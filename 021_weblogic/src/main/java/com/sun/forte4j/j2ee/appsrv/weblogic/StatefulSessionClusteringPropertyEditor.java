/*
 * Gives a custom panel for the stateful session clustering settings of the descriptor it wraps,
 * and tells whether those settings are present.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatefulSessionClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class StatefulSessionClusteringPropertyEditor extends WeblogicPropertyEditor {

    private final StatefulSessionClusteringProperty owner;

    StatefulSessionClusteringPropertyEditor(StatefulSessionClusteringProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    public Component getCustomEditor() {
        // A new panel bound to dd is made each time this is called.
        return new StatefulSessionClusteringPanel(dd);
    }


    protected boolean isConfigured() {
        // Configured when the descriptor's "StatefulSessionClustering" property is non-null.
        return dd.getValue("StatefulSessionClustering") != null;
    }
}
