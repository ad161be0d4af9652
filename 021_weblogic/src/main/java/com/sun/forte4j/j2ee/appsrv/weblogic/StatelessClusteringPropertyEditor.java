/*
 * Supplies a custom panel for the stateless clustering settings of the descriptor it wraps, and
 * reports whether those settings exist.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatelessClusteringPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class StatelessClusteringPropertyEditor extends WeblogicPropertyEditor {

    private final StatelessClusteringProperty owner;

    /** Create property editor for stateless session clustering. */
    StatelessClusteringPropertyEditor(StatelessClusteringProperty owner, BaseBean bean) {
        super(bean);
        this.owner = owner;
    }

    public Component getCustomEditor() {
        // A new panel bound to dd is returned each time.
        return new StatelessClusteringPanel(dd);
    }

    protected boolean isConfigured() {
        // True when the descriptor has a non-null value under the "StatelessClustering" property
        // name.
        return dd.getValue("StatelessClustering") != null;
    }

}
